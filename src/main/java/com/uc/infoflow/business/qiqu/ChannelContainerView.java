package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar;

import java.util.List;

/**
 * Channel bar for this package that uses ChannelTabStrip as its tab strip; the base constructor is
 * given 0 as the starting tab.
 */
public final class ChannelContainerView extends InfoFlowChannelBar {
    public ChannelContainerView(Context context, List channels, IUiObserver uiObserver) {
        super(context, channels, 0, uiObserver);
    }

    @Override
    public final void initTabStrip(Context context, List channels, int defaultIndex) {
        this.tabStrip = new ChannelTabStrip(context, channels, this);
        this.tabStrip.selectTab(defaultIndex);
        // Width wraps its content (-2) and height fills the parent (-1); weight 1 lets the strip
        // take the row's spare width.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.weight = 1.0f;
        addView(this.tabStrip, llp);
    }

    /**
     * The qiqu bar edits no channels, so it gets no channel-management button.
     */
    @Override
    public final void initAddButton() {
    }

    /**
     * Selects the tab at index, as the home bar's setTabAnimated does for its own tabs.
     */
    public final void selectTab(int index, boolean animated) {
        this.tabStrip.selectTab(index);
    }

    public final void onEmptyStateRefresh() {
    }

    /**
     * The strip must be told about theme changes separately, after the base class handles its own
     * views.
     */
    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.tabStrip.onThemeChanged();
    }
}
