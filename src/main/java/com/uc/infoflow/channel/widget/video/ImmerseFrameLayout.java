/*
 * A frame that fills itself with a cover image and lets a circle ripple animator take over how
 * children are drawn. The animator is resized after every measure pass. While it is not animating,
 * children draw normally. While it animates and is not canceled, each child goes to its drawCircle
 * instead of the usual drawing. Once canceled, a ring is drawn and then the child is drawn as
 * usual.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.infoflow.webcontent.webwindow.CircleRippleAnimator;

public final class ImmerseFrameLayout extends FrameLayout
{
    public CircleRippleAnimator drawHelper;
    public ImageView coverImage;
    
    public ImmerseFrameLayout(final Context context) {
        super(context);
        this.drawHelper = new CircleRippleAnimator(this);
        this.coverImage = new ImageView(this.getContext());
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(this.coverImage, layoutParams);
    }
    
    @Override
    protected final void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        // Runs after super.onMeasure so the animator gets the size that was just measured.
        this.drawHelper.onMeasure(this.getMeasuredWidth(), this.getMeasuredHeight());
    }
    
    @Override
    protected final boolean drawChild(final Canvas canvas, final View view, final long n) {
        boolean drawChild;
        // Returning false in the circle case means the ripple path asks for no further
        // invalidation on the child's behalf.
        if (!this.drawHelper.mIsAnimating) {
            drawChild = super.drawChild(canvas, view, n);
        }
        else if (!this.drawHelper.mIsCanceled) {
            this.drawHelper.drawCircle(canvas, view);
            drawChild = false;
        }
        else {
            this.drawHelper.drawRing(canvas);
            drawChild = super.drawChild(canvas, view, n);
        }
        return drawChild;
    }
}
