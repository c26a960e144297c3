package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.device.HardwareUtil;

/**
 * On each frame, fades in a black backdrop, fades out the header and footer, and narrows the
 * window's clip to the animated top and bottom.
 */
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
        // Alpha goes from 0 to 255 in the top byte of black, for example a fraction of 0.5 gives
        // 0x7F000000.
        this.owner.rootView.setBackgroundColor(((int) (255.0f * animatedFraction)) << 24);
        this.owner.window.setBackgroundColor(0);
        if (this.owner.getHeaderView() != null) {
            this.owner.getHeaderView().setAlpha(1.0f - animatedFraction);
        }
        if (this.owner.getFooterView() != null) {
            this.owner.getFooterView().setAlpha(1.0f - animatedFraction);
        }
        if (this.owner.reverse) {
            // The top edge slides up when reversed and down otherwise. Either way it is clamped at
            // maxTop.
            max = (int) Math.max(this.owner.startTop - this.owner.slideDelta * animatedFraction, this.owner.maxTop);
        } else {
            max = (int) Math.min(this.owner.startTop + this.owner.slideDelta * animatedFraction, this.owner.maxTop);
        }
        float baseBottom = this.owner.baseBottom + this.owner.bottomOffset;
        // The bottom edge grows from baseBottom + bottomOffset and is capped at fullBottom.
        int min = (int) Math.min(animatedFraction * this.owner.bottomDelta + baseBottom, this.owner.fullBottom);
        this.owner.clipRect.set(0, max, HardwareUtil.windowWidth, min);
        if (this.shadowView != null) {
            if (this.owner.reverse) {
                // The shadow follows the top edge's distance from maxTop, clamped to one sign in
                // each direction.
                this.shadowView.setTranslationY(Math.max(max - this.owner.maxTop, 0));
            } else {
                this.shadowView.setTranslationY(Math.min(max - this.owner.maxTop, 0));
            }
        }
        if (((InfoFlowWebWindow) this.owner.window).getTopBar() != null) {
            ((InfoFlowWebWindow) this.owner.window).getTopBar().setTranslationY(Math.min(-(this.owner.fullBottom - min - this.owner.bottomOffset), 0));
        }
        if (this.owner.getFooterView() != null) {
            this.owner.getFooterView().setTranslationY(Math.min(-(this.owner.fullBottom - min - this.owner.bottomOffset), 0));
        }
        ((InfoFlowWebWindow) this.owner.window).setClipBounds(this.owner.clipRect);
        this.owner.window.invalidate();
    }
}
