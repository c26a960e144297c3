/*
 * Posted by scrollToTab; when it runs, it measures the centring offset and, if that offset is
 * nonzero, restarts the shared ScrollAnimator toward it.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

final class ScrollRunnable implements Runnable {
    final ChannelTabBar tabBar;

    ScrollRunnable(ChannelTabBar channelTabBar) {
        this.tabBar = channelTabBar;
    }

    @Override
    public final void run() {
        int computeScrollOffset = this.tabBar.computeScrollOffset();
        if (computeScrollOffset != 0) {
            ChannelTabBar.ScrollAnimator scrollAnimator = this.tabBar.scrollAnimator;
            // Cancelling first stops a running shift before its fields are replaced. appliedOffset
            // 0 makes the new run start from where the tabs are now.
            scrollAnimator.cancel();
            scrollAnimator.targetOffset = computeScrollOffset;
            scrollAnimator.appliedOffset = 0;
            this.tabBar.scrollAnimator.start();
        }
    }
}
