/*
 * Dispatches the cards visible in the presenter's current list view to the CardShowTracker
 * singleton; when there is no current list view it does nothing.
 */
package com.uc.infoflow.channel.widget.channel;

import android.widget.ListView;

import com.uc.infoflow.channel.controller.cardshow.CardShowTracker;

final class ListPrefetchTask implements Runnable {
    final ChannelPresenter presenter;

    ListPrefetchTask(ChannelPresenter channelPresenter) {
        presenter = channelPresenter;
    }

    @Override
    public final void run() {
        ListView currentListView = presenter.getCurrentListView();
        if (currentListView != null) {
            CardShowTracker.SingletonHolder.getInstance().dispatchVisibleCards(currentListView);
        }
    }
}
