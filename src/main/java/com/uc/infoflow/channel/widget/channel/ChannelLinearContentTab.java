/*
 * A channel bar whose tab strip is a ChannelTabBarAdapter built from the channel list, with the
 * default channel selected before the strip is added.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.infoflow.base.params.IUiObserver;

import java.util.List;

public final class ChannelLinearContentTab extends InfoFlowChannelBar {

    public ChannelLinearContentTab(Context context, List channelList, int defaultChannel, IUiObserver listener) {
        super(context, channelList, defaultChannel, listener);
    }

    @Override
    public final void initTabStrip(Context context, List channelList, int defaultChannel) {
        tabStrip = new ChannelTabBarAdapter(this, context, channelList, this, defaultChannel);
        tabStrip.selectTab(defaultChannel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 with a wrap_content width lets the strip take all horizontal space the bar has
        // left, at the bar's full height.
        params.weight = 1.0f;
        addView(tabStrip, params);
    }
}
