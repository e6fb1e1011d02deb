// Stand-in for the push-down click animation library (not served here), written from its callers:
// while a view is pressed it shrinks over the push duration, and grows back on release or cancel.
// The touch is never consumed, so the view's own click listener still fires.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;

public final class PushDownAnimList implements View.OnTouchListener {
    /** Mode of setScale: the view shrinks by the given size in dp. Any other mode gives a scale factor. */
    private static final int MODE_STATIC_DP = 1;

    private int mode;
    private float scale = 0.97f;
    private long durationPush = 50L;
    private long durationRelease = 125L;
    private TimeInterpolator interpolatorPush = PushDownAnim.DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = PushDownAnim.DEFAULT_INTERPOLATOR;

    public PushDownAnimList setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnimList setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnimList setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnimList setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnimList setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    float pushedScale(View view) {
        if (mode != MODE_STATIC_DP) {
            return scale;
        }
        int width = view.getWidth();
        if (width <= 0) {
            return 1f;
        }
        float pixels = scale * view.getResources().getDisplayMetrics().density;
        return Math.max(0f, (width - pixels) / width);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate(view, pushedScale(view), durationPush, interpolatorPush);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate(view, 1f, durationRelease, interpolatorRelease);
                break;
        }
        return false;
    }

    private static void animate(View view, float to, long duration, TimeInterpolator interpolator) {
        view.animate().cancel();
        view.animate().scaleX(to).scaleY(to).setDuration(duration).setInterpolator(interpolator).start();
    }
}
