/*
 * Passes list scroll-state changes to the list's image loader pause listener so that loading
 * pauses on a fling; scroll position updates are ignored.
 */
package com.uc.infoflow.business.pushrecord;

import android.widget.AbsListView;

final class ScrollForwarder implements AbsListView.OnScrollListener {
    final PushRecordListView listView;

    ScrollForwarder(PushRecordListView pushRecordListView) {
        this.listView = pushRecordListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Passes null instead of the list view, so only the state is forwarded.
        this.listView.scrollListener.onScrollStateChanged(null, scrollState);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
