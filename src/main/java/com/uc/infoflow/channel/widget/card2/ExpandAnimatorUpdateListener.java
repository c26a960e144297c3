/*
 * On each frame of the expand animation, grows a shared clip rectangle linearly from the source
 * card's edges toward the window edges and applies it to the target view. At the same time it
 * fades the mask in and the fans and extra snapshots out. It writes through the
 * WeMediaAcrossAnimWindow fields that startAnimation fills, so it only works after those views
 * exist.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

final class ExpandAnimatorUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * One Rect is reused and overwritten on every frame; ClipView copies it, so that view holds no
     * reference to it.
     */
    final Rect clipRect;
    final WeMediaAcrossAnimWindow animWindow;
    final int startTop;
    final int startLeft;
    final int startRight;
    final int startBottom;
    final int topDelta;
    final int leftDelta;
    final int rightDelta;
    final int bottomDelta;

    /**
     * Start and growth values arrive interleaved per edge; startAnimation passes each card edge
     * together with the distance to its window edge.
     */
    ExpandAnimatorUpdateListener(WeMediaAcrossAnimWindow animWindow, int startTop, int topDelta, int startLeft,
            int leftDelta, int startRight, int rightDelta, int startBottom, int bottomDelta, Rect rect)
    {
        this.animWindow = animWindow;
        this.startTop = startTop;
        this.topDelta = topDelta;
        this.startLeft = startLeft;
        this.leftDelta = leftDelta;
        this.startRight = startRight;
        this.rightDelta = rightDelta;
        this.startBottom = startBottom;
        this.bottomDelta = bottomDelta;
        this.clipRect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        float fraction = valueAnimator.getAnimatedFraction();
        this.animWindow.maskView.setAlpha(fraction);
        // The side snapshots fade out over the first half. At fraction 0.25 their alpha is 0.5, and from
        // fraction 0.5 it is 0.
        float sideAlpha = 1.0F - 2.0F * fraction;
        this.animWindow.fansSnapshot.setAlpha(Math.max(0.0F, sideAlpha));
        this.animWindow.extraSnapshot1.setAlpha(Math.max(0.0F, sideAlpha));
        this.animWindow.extraSnapshot2.setAlpha(Math.max(0.0F, sideAlpha));
        // Top and left move toward 0 and right and bottom move outward, truncated to int. With
        // startTop 400, topDelta 400 and fraction 0.25, top is (int)(400 - 100) = 300.
        int top = (int)(this.startTop - this.topDelta * fraction);
        int left = (int)(this.startLeft - this.leftDelta * fraction);
        int right = (int)(this.startRight + this.rightDelta * fraction);
        int bottom = (int)(this.startBottom + this.bottomDelta * fraction);
        this.clipRect.set(left, top, right, bottom);
        // The part of the clip area over the status bar is drawn by the clip view
        if (this.clipRect.top < this.animWindow.statusBarHeight)
        {
            // The check skips redundant visibility calls on every frame.
            if (this.animWindow.clipView.getVisibility() != View.VISIBLE)
            {
                this.animWindow.clipView.setVisibility(View.VISIBLE);
            }
            this.animWindow.clipView.setClipBounds(this.clipRect);
        }
        // The target view is clipped on every frame, whether or not the clip view was updated.
        this.animWindow.targetView.setClipBounds(this.clipRect);
        // Invalidating the target window redraws it with the new clip.
        this.animWindow.toWindow.invalidate();
    }
}
