/*
 * Calls onScrollEnd on the tab bar when its ScrollAnimator finishes, matching the direct call in
 * onTabSelected.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScrollEndListener extends AnimatorListenerAdapter {
    final ChannelTabBar.ScrollAnimator scrollAnimator;
    final ChannelTabBar tabBar;

    ScrollEndListener(ChannelTabBar.ScrollAnimator scrollAnimator, ChannelTabBar channelTabBar) {
        this.scrollAnimator = scrollAnimator;
        this.tabBar = channelTabBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls this when a running shift is cancelled, so ScrollRunnable's cancel
        // before a restart ends that scroll here too.
        this.tabBar.onScrollEnd();
    }
}
