/*
 * Adapts the owning ChannelListHandler's channel tabs to the video recommendation tracker. Each
 * method reads owner.channelTabs at call time, so its result follows whichever tab is current and
 * changes as the user switches tabs.
 */
package com.uc.infoflow.channel.controller;

import android.view.View;

import com.uc.infoflow.business.media.AbstractVideoRecTracker;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

final class ChannelTabBridge extends AbstractVideoRecTracker {
    final ChannelListHandler owner;

    ChannelTabBridge(ChannelListHandler listHandler) {
        owner = listHandler;
    }

    @Override
    public final void refreshList() {
        // Only a content tab gets the data change notice; any other current view is left alone.
        if (owner.channelTabs != null && owner.channelTabs.getCurrentTabView() instanceof InfoFlowChannelContentTab) {
            ((InfoFlowChannelContentTab) owner.channelTabs.getCurrentTabView()).notifyDataSetChanged();
        }
    }

    @Override
    public final long getChannelId() {
        // -1 stands for no channel while the tabs are absent.
        return owner.channelTabs != null ? owner.channelTabs.getCurrentChannelId() : -1;
    }

    @Override
    public final InfoFlowListView getListView() {
        if (owner.channelTabs == null) {
            return null;
        }
        View currentContent = owner.channelTabs.getCurrentTabView();
        // Returns null unless the current tab is a content tab whose visible content is a list
        // view, so callers must handle null.
        if ((!(currentContent instanceof InfoFlowChannelContentTab))
                || (!(((InfoFlowChannelContentTab) currentContent).getCurrentContentView() instanceof InfoFlowListView))) {
            return null;
        }
        return (InfoFlowListView) ((InfoFlowChannelContentTab) currentContent).getCurrentContentView();
    }

    @Override
    public final boolean isVideoChannel() {
        return owner.channelTabs != null;
    }
}
