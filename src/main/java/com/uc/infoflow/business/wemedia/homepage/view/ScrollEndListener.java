/*
 * Redraws the tab bar when its ScrollAnimator ends. Android also calls onAnimationEnd after
 * cancel, so a scroll stopped halfway is redrawn at its current offset.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScrollEndListener extends AnimatorListenerAdapter {
    final WemediaTabBar.ScrollAnimator animator;
    final WemediaTabBar channelView;

    ScrollEndListener(WemediaTabBar.ScrollAnimator animator, WemediaTabBar channelView) {
        super();
        this.animator = animator;
        this.channelView = channelView;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        // channelView is the tab bar that owns the animator
        channelView.invalidate();
    }
}
