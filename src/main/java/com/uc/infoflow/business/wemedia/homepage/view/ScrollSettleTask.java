/*
 * Redraws the tab bar. scrollToSelected posts it 100 ms later when every tab already fits within
 * the insets.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

final class ScrollSettleTask implements Runnable {
    final WemediaTabBar tabBar;

    ScrollSettleTask(WemediaTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        tabBar.invalidate();
    }
}
