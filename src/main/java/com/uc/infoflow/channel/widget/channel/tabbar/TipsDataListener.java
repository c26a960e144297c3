/*
 * Listens to the channel tips model for one channel id and hides that tab's dot once the model has
 * no tips for it; this listener never shows the dot.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.view.View;

import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;

public final class TipsDataListener implements InfoFlowChannelTipsModel.IListener {
    final ChannelTabBar tabBar;
    final long channelId;
    final View view;

    public TipsDataListener(ChannelTabBar channelTabBar, long channelId, View view) {
        this.tabBar = channelTabBar;
        this.channelId = channelId;
        this.view = view;
    }

    @Override
    public final void onDataChanged() {
        if (!InfoFlowChannelTipsModel.hasTips(this.channelId)) {
            ((DotIndicatorView) this.view).setDotVisible(false);
        }
    }
}
