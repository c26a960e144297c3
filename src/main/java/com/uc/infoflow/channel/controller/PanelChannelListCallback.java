/*
 * A channel list callback for the panel: it puts the new list into the panel's channel tabs, with
 * a second argument of 0, and passes the same list to the media player.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.infoflow.business.media.MediaPlayerManager;

import java.util.List;

final class PanelChannelListCallback implements IInfoFlowChannelListDataCallback {
    final ChannelListHandler controller;

    PanelChannelListCallback(ChannelListHandler controller) {
        this.controller = controller;
    }

    /**
     * Unlike ChannelListHandler.onChannelListData, this skips the media player update while
     * channelTabs is null.
     */
    @Override
    public final void onChannelListData(List chnList) {
        if (this.controller.channelTabs != null) {
            this.controller.channelTabs.setChannelList(chnList, 0);
            // The player update runs after the tabs update and uses the same list.
            MediaPlayerManager.getInstance().updateArticleIds(chnList);
        }
    }
}
