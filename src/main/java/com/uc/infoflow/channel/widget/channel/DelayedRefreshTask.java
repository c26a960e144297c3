/*
 * Runnable that hands the panel's current list to the CardShowTracker singleton through
 * dispatchVisibleCards. Only when the current tab view is an InfoFlowChannelContentTab is its
 * current content view taken as the list; otherwise, or if that view is null, nothing is
 * dispatched.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;
import android.widget.ListView;

import com.uc.infoflow.channel.controller.cardshow.CardShowTracker;

final class DelayedRefreshTask implements Runnable {
    final InfoFlowChannelPanel channelView;

    DelayedRefreshTask(InfoFlowChannelPanel infoFlowChannelPanel) {
        this.channelView = infoFlowChannelPanel;
    }

    @Override
    public final void run() {
        ListView currentListView;
        View currentTabView = this.channelView.getCurrentTabView();
        if (currentTabView instanceof InfoFlowChannelContentTab) {
            // The cast requires the tab's content view to be a ListView; any other type throws
            // ClassCastException.
            currentListView = (ListView) ((InfoFlowChannelContentTab) currentTabView).getCurrentContentView();
        } else {
            currentListView = null;
        }
        if (currentListView != null) {
            CardShowTracker.SingletonHolder.getInstance().dispatchVisibleCards(currentListView);
        }
    }
}
