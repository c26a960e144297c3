/*
 * Watches the post list's scroll state and asks MyPostMsgListView for more rows once scrolling
 * stops at the end.
 */
package com.uc.infoflow.business.qiqu;

import android.widget.AbsListView;

/**
 * Loads the next page of the user's posts once the list has been scrolled to its last row.
 */
final class MyPostMsgScrollListener implements AbsListView.OnScrollListener {
    final MyPostMsgListView listView;

    MyPostMsgScrollListener(MyPostMsgListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 rows, the load fires when scrolling stops with row 19 visible; an empty
        // list never triggers it, and movement in between is ignored.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            MyPostMsgListView.triggerLoadMore(this.listView);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
