package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;

import com.uc.infoflow.channel.widget.channel.ChannelView;

/**
 * List view for the subscription tab in which every tab can be selected.
 */
final class SubscribeTabView extends ChannelView {
    final SubscribeContainerWindow tab;

    SubscribeTabView(SubscribeContainerWindow subscribeTab, Context context) {
        super(context);
        this.tab = subscribeTab;
    }

    @Override
    protected final boolean isTabSelectable(int i) {
        return true;
    }
}
