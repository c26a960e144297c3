/*
 * When run, asks CardShowTracker to dispatch the cards visible in the panel's current list view.
 */
package com.uc.infoflow.business.qiqu;

import android.widget.ListView;

import com.uc.infoflow.channel.controller.cardshow.CardShowTracker;

/**
 * Reports the cards the settled list shows once the delay of dismissLater has passed, as the
 * home panels' DelayedRefreshTask does.
 */
final class DismissRunnable implements Runnable {
    final QiquChannelPanel channelPanel;

    DismissRunnable(QiquChannelPanel qiquChannelPanel) {
        this.channelPanel = qiquChannelPanel;
    }

    @Override
    public final void run() {
        ListView listView = this.channelPanel.getCurrentListView();
        // Does nothing when the panel has no current list view.
        if (listView != null) {
            CardShowTracker.SingletonHolder.getInstance().dispatchVisibleCards(listView);
        }
    }
}
