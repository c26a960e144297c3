/*
 * Pull-to-refresh callback that routes each refresh level and timeout to a content tab. A
 * first-level refresh reloads content, a second-level refresh sends action 315 and then calls
 * updateSearchOrCard, and a timeout is reported with the tab's channel id.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;

final class TabRefreshCallback implements AbstractPull2RefreshViewWrapper.PullToRefreshCallback {
    final InfoFlowChannelContentTab contentTab;

    TabRefreshCallback(InfoFlowChannelContentTab infoFlowChannelContentTab) {
        this.contentTab = infoFlowChannelContentTab;
    }

    @Override
    public final void onFirstLevelRefresh(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        // Acts only with an observer present and the primary wrapper attached to a parent. Weex
        // channels go through requestContentRefresh, and all others go through startPullRefresh.
        if (this.contentTab.observer != null && this.contentTab.primaryWrapper != null && this.contentTab.primaryWrapper.getParent() != null) {
            if (this.contentTab.isWeexChannel()) {
                InfoFlowChannelContentTab.requestContentRefresh(this.contentTab);
            } else {
                InfoFlowChannelContentTab.startPullRefresh(this.contentTab);
            }
        }
    }

    @Override
    public final void onSecondLevelRefresh(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        if (this.contentTab.observer != null) {
            this.contentTab.observer.handleAction(315, null, null);
        }
        // Runs even when the observer is null; only the action 315 call is guarded.
        this.contentTab.updateSearchOrCard();
    }

    @Override
    public final void onRefreshTimeOut(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportTimeOut(this.contentTab.getChannelId());
    }
}
