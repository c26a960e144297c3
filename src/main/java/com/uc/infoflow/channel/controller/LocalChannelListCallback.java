/*
 * A channel list callback that hands the list to the controller's channel tabs handler and then
 * tells the frame callback that feed data is initialised.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;

import java.util.List;

final class LocalChannelListCallback implements IInfoFlowChannelListDataCallback {
    /**
     * Fields are read from the controller on each callback, so its handler and frameCallback may
     * change between calls.
     */
    final InfoFlowController controller;

    LocalChannelListCallback(InfoFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChannelListData(List channelList) {
        // Tabs are updated before the init hook so the hook sees the new list. The hook is skipped
        // when frameCallback is null.
        this.controller.channelTabsHandler.updateChannelList(channelList);
        if (this.controller.frameCallback != null) {
            this.controller.frameCallback.onInitInfoFlowData();
        }
    }
}
