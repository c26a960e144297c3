/*
 * Per-frame update of a window transition. As the fraction advances, it darkens the mask view
 * toward opaque black and fades the top and bottom masks out. It also moves the clip rectangle's
 * top edge toward statusBarHeight and its bottom edge toward windowHeight. The shadow view, the
 * window's top bar and the bottom mask are shifted to follow those edges, and the target window is
 * clipped to the rectangle and redrawn.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.device.HardwareUtil;

final class SlideAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WindowTransitionAnimator owner;
    final View shadowView;

    SlideAnimUpdater(WindowTransitionAnimator windowTransitionAnimator, View view) {
        this.owner = windowTransitionAnimator;
        this.shadowView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int max;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Only the alpha byte is set, giving black: fraction 0.5 gives 127 << 24, a
        // half-transparent black, and fraction 1 gives 255 << 24.
        this.owner.maskView.setBackgroundColor(((int) (255.0f * animatedFraction)) << 24);
        this.owner.toWindow.setBackgroundColor(0);
        if (this.owner.getTopMask() != null) {
            this.owner.getTopMask().setAlpha(1.0f - animatedFraction);
        }
        if (this.owner.getBottomMask() != null) {
            this.owner.getBottomMask().setAlpha(1.0f - animatedFraction);
        }
        // Example with expandingDown: startTop 500, targetTranslation 600 and statusBarHeight 60
        // give top 200 at fraction 0.5; at fraction 1 the top would be -100, so it is clamped to
        // 60.
        if (this.owner.expandingDown) {
            // The top edge slides up when reversed and down otherwise. Either way it is clamped at
            // statusBarHeight.
            max = (int) Math.max(this.owner.startTop - this.owner.targetTranslation * animatedFraction, this.owner.statusBarHeight);
        } else {
            max = (int) Math.min(this.owner.startTop + this.owner.targetTranslation * animatedFraction, this.owner.statusBarHeight);
        }
        // Example: endBottom 600, bottomGap 0, targetHeightDelta 1000 and windowHeight 1400 give
        // bottom 1100 at fraction 0.5 and 1400 (capped from 1600) at fraction 1.
        float baseBottom = this.owner.endBottom + this.owner.bottomGap;
        // The bottom edge grows from endBottom + bottomGap and is capped at windowHeight.
        int min = (int) Math.min(animatedFraction * this.owner.targetHeightDelta + baseBottom, this.owner.windowHeight);
        // The rectangle always spans the full windowWidth; only its top and bottom animate.
        this.owner.clipRect.set(0, max, HardwareUtil.windowWidth, min);
        if (this.shadowView != null) {
            // For example, with expandingDown a top edge of 200 and statusBarHeight 60 place the
            // shadow 140 px down; the shift reaches 0 once the top meets the status bar.
            if (this.owner.expandingDown) {
                // The shadow follows the top edge's distance from statusBarHeight, clamped to one sign in
                // each direction.
                this.shadowView.setTranslationY(Math.max(max - this.owner.statusBarHeight, 0));
            } else {
                this.shadowView.setTranslationY(Math.min(max - this.owner.statusBarHeight, 0));
            }
        }
        // The top bar and bottom mask move by clipBottom + bottomGap - windowHeight, capped at 0.
        // For example, windowHeight 1400, bottomGap 100 and clip bottom 1100 give -200, and from
        // clip bottom 1300 upward the shift is 0.
        if (((InfoFlowWebWindow) this.owner.toWindow).getTopBar() != null) {
            ((InfoFlowWebWindow) this.owner.toWindow).getTopBar().setTranslationY(Math.min(-(this.owner.windowHeight - min - this.owner.bottomGap), 0));
        }
        if (this.owner.getBottomMask() != null) {
            this.owner.getBottomMask().setTranslationY(Math.min(-(this.owner.windowHeight - min - this.owner.bottomGap), 0));
        }
        ((InfoFlowWebWindow) this.owner.toWindow).setClipBounds(this.owner.clipRect);
        this.owner.toWindow.invalidate();
    }
}
