// Stand-in for the push-down click animation library (not served here), written from its callers:
// setPushDownAnimTo attaches the animation to the views and returns their settings.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class PushDownAnim {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private PushDownAnim() {
    }

    public static PushDownAnimList setPushDownAnimTo(View... views) {
        PushDownAnimList list = new PushDownAnimList();
        for (View view : views) {
            view.setOnTouchListener(list);
        }
        return list;
    }
}
