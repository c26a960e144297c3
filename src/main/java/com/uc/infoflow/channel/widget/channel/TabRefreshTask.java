/*
 * Re-selects a tab only if it is still the current one: when the presenter has a channel view and
 * its current tab equals tabIndex, the tab view at that index gets onTabSelected with tabState if
 * it is an InfoFlowChannelContentTab, and lastRefreshTime is set to now.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class TabRefreshTask implements Runnable {
    final ChannelPresenter presenter;
    final int tabIndex;
    final int tabState;

    TabRefreshTask(ChannelPresenter channelPresenter, int tab, int state) {
        presenter = channelPresenter;
        tabIndex = tab;
        tabState = 5;
    }

    @Override
    public final void run() {
        if (presenter.channelView != null && presenter.getCurrentTab() == tabIndex) {
            ChannelPresenter channelPresenter = presenter;
            int tabByIndex = tabIndex;
            int visibilityState = tabState;
            if (channelPresenter.channelView != null) {
                View tabView = channelPresenter.channelView.getContentTabAt(tabByIndex);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).onTabSelected(visibilityState);
                }
            }
            // Set even when the tab view is not a content tab.
            presenter.lastRefreshTime = System.currentTimeMillis();
        }
    }
}
