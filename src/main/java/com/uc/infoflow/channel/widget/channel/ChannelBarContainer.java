/*
 * Hosts a single channel bar in a frame, sized to full width and the shared title height, and
 * passes theme changes and entry visibility on to it. The constructor builds the bar from the
 * given channel list, selected tab and observer; getChannelBar builds a fallback only when the
 * field has been cleared.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.util.List;

public final class ChannelBarContainer extends FrameLayout {
    protected InfoFlowChannelBar channelBar;

    public ChannelBarContainer(Context context, List list, int tabIndex, IUiObserver observer) {
        super(context);

        channelBar = new ChannelLinearContentTab(context, list, tabIndex, observer);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, InfoFlowChannelBar.getTitleHeight());
        addView(channelBar, layoutParams);
    }

    /**
     * The fallback bar has no list and no observer; its starting tab is 1 when the default
     * preference is on, otherwise 0.
     */
    public final InfoFlowChannelBar getChannelBar() {
        if (channelBar == null) {
            int index = 0;
            if (ChannelUtils.isDefaultPrefOn()) {
                index = 1;
            }
            channelBar = new ChannelLinearContentTab(getContext(), null, index, null);
        }
        return channelBar;
    }

    public final void onThemeChanged() {
        if (channelBar != null) {
            channelBar.onThemeChanged();
        }
    }

    /**
     * Sets the bar's entry container to VISIBLE or GONE, so a hidden entry takes no space; does
     * nothing when the bar or the container is missing.
     */
    public final void setTabVisible(boolean visible) {
        if (channelBar != null) {
            InfoFlowChannelBar bar = channelBar;
            if (bar.addContainer != null) {
                bar.addContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
