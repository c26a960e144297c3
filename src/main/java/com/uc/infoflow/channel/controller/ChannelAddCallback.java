/*
 * When the channel list data for a channel addition arrives, this callback marks that channel as
 * added in the tips model, passes the new list to the owner's parent observer and shows the
 * "already added" toast. It then refreshes the current channel, runs the added and removed lists
 * through ChannelUtils.filterChecked, and reports a channel-edit stat. The constructor stores the
 * FeedHandler owner, the channel id and both lists, and onChannelListData uses all of them when
 * the callback fires.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.util.List;

final class ChannelAddCallback implements IInfoFlowChannelListDataCallback {
    final List removedChannels;
    final List addedChannels;
    final long channelId;
    final FeedHandler owner;

    ChannelAddCallback(FeedHandler feedHandler, long channelId, List addedList, List removedList) {
        this.owner = feedHandler;
        this.channelId = channelId;
        this.addedChannels = addedList;
        this.removedChannels = removedList;
    }

    @Override
    public final void onChannelListData(List list) {
        InfoFlowChannelTipsModel.markChannelAdded(this.channelId);
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_ITEMS, list);
        this.owner.parentObserver.handleAction(204, params, null);
        // The Params is recycled as soon as handleAction returns, so the observer must copy
        // anything it needs from it during the call.
        params.recycle();
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_aready_add_channel_tips), 0);
        SingleChannelUiManager uiManager = this.owner.channelListController;
        // The refresh is skipped when no channel is current.
        if (uiManager.currentChannel != null) {
            uiManager.currentChannel.sendRefreshAction();
        }
        ChannelUtils.filterChecked(this.addedChannels);
        ChannelUtils.filterChecked(this.removedChannels);
        Params outParams = Params.obtain();
        this.owner.parentObserver.handleAction(206, null, outParams);
        // Action 206 must put a Boolean under CHANNEL_EDITING into outParams, since the value is
        // unboxed without a check.
        boolean moved = ((Boolean) outParams.get(ParamKeys.CHANNEL_EDITING)).booleanValue();
        outParams.recycle();
        InfoFlowStatReporter.getInstance();
        // The flag read from action 206 is reported with the fixed type "3" and a false second
        // flag.
        InfoFlowStatReporter.reportChannelEdit("3", moved, false);
    }
}
