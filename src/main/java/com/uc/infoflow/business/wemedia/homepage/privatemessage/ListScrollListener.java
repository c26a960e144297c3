package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final PrivateMessageListView listView;

    ListScrollListener(PrivateMessageListView privateMessageListView) {
        this.listView = privateMessageListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case 0:
                int childCount = this.listView.getChildCount();
                // When scrolling stops at the very top, or while the header is visible, action 41
                // asks for older history. An empty list triggers it too.
                if ((childCount <= 0 || (this.listView.getChildAt(0).getTop() >= 0 && this.listView.getFirstVisiblePosition() == 0)) || this.listView.headerView.getVisibility() == 0) {
                    this.listView.uiObserver.handleAction(41, null, null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching position 0 starts a load only when none is running and more pages remain, so
        // one scroll triggers one load.
        if (this.listView.getFirstVisiblePosition() == 0 && !this.listView.isLoading && this.listView.hasMore) {
            this.listView.loadMore();
        }
    }
}
