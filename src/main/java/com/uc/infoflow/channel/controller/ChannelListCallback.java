/*
 * Receives a channel list for a ChannelTabsHandler and passes it to updateChannelList; only when
 * created with refreshFlag set does it then switch to the stored channelId, so the switch always
 * runs after the new list is applied.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;

import java.util.List;

final class ChannelListCallback implements IInfoFlowChannelListDataCallback {
    final ChannelTabsHandler owner;
    final boolean refreshFlag;
    final long channelId;

    ChannelListCallback(ChannelTabsHandler channelTabsHandler, boolean refreshFlag, long channelId) {
        this.owner = channelTabsHandler;
        this.refreshFlag = refreshFlag;
        this.channelId = channelId;
    }

    @Override
    public final void onChannelListData(List list) {
        this.owner.updateChannelList(list);
        if (this.refreshFlag) {
            this.owner.switchChannelTab(this.channelId, false, true, -1);
        }
    }
}
