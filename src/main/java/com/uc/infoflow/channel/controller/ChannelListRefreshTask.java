/*
 * Runnable that refetches the video channel list, but only right after a new or upgrade install
 * and only while the network is connected.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.application.infoflow.model.channelmodel.VideoChannelModel;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.PackageInfoListener;

final class ChannelListRefreshTask implements Runnable {
    final ChannelListHandler owner;

    ChannelListRefreshTask(ChannelListHandler channelListHandler) {
        this.owner = channelListHandler;
    }

    @Override
    public final void run() {
        // Both install checks use the owner's context; on an ordinary launch, or when offline,
        // nothing is fetched.
        if ((PackageInfoListener.isUpgradeInstall(this.owner.mContext) || PackageInfoListener.isNewInstall(this.owner.mContext)) && NetworkUtil.isNetworkConnected()) {
            ChannelModel loader = VideoChannelModel.getInstance();
            IInfoFlowChannelListDataCallback callback = this.owner.createListCallback();
            // The fetch is skipped while the loader is already loading, so a second run during a
            // request starts no second one; the owner still builds a callback first.
            if (!loader.isLoading) {
                loader.fetchChannelList(callback);
            }
        }
    }
}
