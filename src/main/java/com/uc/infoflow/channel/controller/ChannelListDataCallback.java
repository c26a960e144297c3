/*
 * Receives the channel list from the channel model and passes it to the owner's channel tabs
 * handler. If a startup frame callback is set, it then signals that info flow data is initialised.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;

import java.util.List;

final class ChannelListDataCallback implements IInfoFlowChannelListDataCallback {
    final InfoFlowController owner;

    ChannelListDataCallback(InfoFlowController infoFlowController) {
        this.owner = infoFlowController;
    }

    @Override
    public final void onChannelListData(List channelList) {
        this.owner.channelTabsHandler.updateChannelList(channelList);
        com.uc.infoflow.base.StartupManager.IFrameCallback callback = this.owner.frameCallback;
        // The frame callback may be null; the list update has already happened either way.
        if (callback != null) {
            callback.onInitInfoFlowData();
        }
    }
}
