/*
 * Passes the list's scroll state on to the image loader's pause listener, which was built to pause
 * loading only while flinging; scroll positions are ignored.
 */
package com.uc.infoflow.business.newsrecord;

import android.widget.AbsListView;

final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final EndTransactionTask listView;

    ListScrollListener(EndTransactionTask recordListView) {
        super();
        listView = recordListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.pauseOnScroll.onScrollStateChanged(null, scrollState);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
