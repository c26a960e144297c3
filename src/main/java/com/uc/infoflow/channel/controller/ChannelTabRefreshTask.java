/*
 * Refreshes the channel panel's current channel, but only once the panel reports that its refresh
 * interval has elapsed. If the current tab shows an InfoFlowListView, that list first receives
 * command 4, and then the panel refreshes with argument 6. Nothing happens while the handler's
 * panel is null.
 */
package com.uc.infoflow.channel.controller;

import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelPanel;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

final class ChannelTabRefreshTask implements Runnable {
    final ChannelListHandler controller;

    ChannelTabRefreshTask(ChannelListHandler controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.channelTabs != null && this.controller.channelTabs.isRefreshIntervalElapsed()) {
            if (controller.channelTabs != null) {
                InfoFlowChannelPanel channelTabs = controller.channelTabs;
                // The cast expects a content tab. A null view passes the cast and is rejected by
                // the check on the next line.
                InfoFlowChannelContentTab currentTabView = (InfoFlowChannelContentTab) channelTabs.getCurrentTabView();
                if (currentTabView != null && currentTabView.getCurrentContentView() instanceof InfoFlowListView) {
                    ((InfoFlowListView) currentTabView.getCurrentContentView()).processCommand(4, null, null);
                }
                channelTabs.refreshCurrentChannel(6);
            }
        }
    }
}
