/*
 * A ViewGroup that sizes itself to its first child and centres that child, while the ad listener,
 * ad size and ad unit id calls pass straight through to the qe2 held in b. With no visible child,
 * onMeasure falls back to the pixel size of the current ad size. With neither, only the suggested
 * minimum applies.
 */
package com.google.android.gms.ads.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.qe2;

public final class b_2 extends ViewGroup {

    private qe2 b;

    public final com.google.android.gms.ads.AdListener getAdListener() {
        return b.b();
    }
    public final com.google.android.gms.ads.AdSize getAdSize() {
        return b.c();
    }

    public final String getAdUnitId() {
        return b.e();
    }

    public final void setAdListener(com.google.android.gms.ads.AdListener listener) {

        b.a(listener);
    }

    public final void setAdSize(com.google.android.gms.ads.AdSize adSize) {
        // Wraps the single size in a one-element array for the delegate.
        b.a(new com.google.android.gms.ads.AdSize[] { adSize });
    }

    public final void setAdUnitId(String adUnitId) {

        b.a(adUnitId);
    }
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        // A gone or missing child is not laid out.
        if(child == null  || child.getVisibility() == View.GONE) {
            return;
        }
        int measuredWidth = child.getMeasuredWidth();
        int measuredHeight = child.getMeasuredHeight();
        // Centres by splitting the spare space: a 320-pixel child in a 400-pixel-wide box gets
        // startx 40 and ends at 360. When the spare space is odd, the extra pixel goes to the
        // right.
        int startx = ((right - left) - measuredWidth) / 2;
        int starty = ((bottom - top) - measuredHeight) / 2;
        child.layout(startx,starty,measuredWidth+startx,measuredHeight+starty);


    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        int mWidth = 0;
        int mHeight = 0;
        if( child!= null && child.getVisibility() != View.GONE) {
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            mWidth = child.getMeasuredWidth();
            mHeight = child.getMeasuredHeight();

        } else {
            AdSize size = null;
            try {
                // A NullPointerException while reading the ad size is logged and the size stays
                // null, leaving the measured size at zero before the minimum is applied.
                size = getAdSize();
            } catch(NullPointerException exception) {
                an.b("Unable to retrieve ad size.",exception);
            }
            if(size != null) {
                Context context = getContext();
                mWidth = size.getWidthInPixels(context);
                mHeight = size.getHeightInPixels(context);
            }
        }
        mWidth = Math.max(mWidth,getSuggestedMinimumWidth());
        mHeight = Math.max(mHeight,getSuggestedMinimumHeight());
        // resolveSize then fits the wanted size to the parent's spec, for example capping it at an
        // AT_MOST limit or replacing it with an EXACTLY size.
        setMeasuredDimension(View.resolveSize(mWidth,widthMeasureSpec),View.resolveSize(mHeight,heightMeasureSpec));
    }







    protected b_2()
    {
        super(null);
    }
}
