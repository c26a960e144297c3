package com.uc.infoflow.business.qiqu;

import android.widget.ListView;

import com.uc.infoflow.channel.controller.cardshow.CardShowTracker;

final class RefreshListRunnable implements Runnable {
    final QiquChannelPanel channelPanel;

    RefreshListRunnable(QiquChannelPanel qiquChannelPanel) {
        this.channelPanel = qiquChannelPanel;
    }

    @Override
    public final void run() {
        ListView listView = this.channelPanel.getCurrentListView();
        if (listView != null) {
            CardShowTracker.SingletonHolder.getInstance().dispatchVisibleCards(listView);
        }
    }
}
