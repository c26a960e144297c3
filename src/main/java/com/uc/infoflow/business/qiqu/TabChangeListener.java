/*
 * Keeps the Qiqu panel's tab bar in step with the channel pager. The pager reports each tab change
 * here, and the new index is passed on to the panel's bar.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;

/**
 * Keeps the panel's own tab bar on the tab the channel pager settled on.
 */
final class TabChangeListener implements InfoFlowChannelView.TabChangeListener {
    final QiquChannelPanel panel;

    TabChangeListener(QiquChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onTabChanged(int newIndex, int oldIndex) {
        // The bar may not exist yet. An unchanged index makes no call, so only real moves reach
        // setCurrentTab.
        if (this.panel.channelTabBar != null && newIndex != oldIndex) {
            this.panel.channelTabBar.setCurrentTab(newIndex);
        }
    }
}
