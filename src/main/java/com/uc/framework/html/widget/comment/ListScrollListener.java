/*
 * Watches list scroll states to pause image loading during flings and to start a load when the
 * list settles near its end. It also updates a counter in the stats reporter and reports the first
 * visible position to the list once scrolling stops.
 */
package com.uc.framework.html.widget.comment;

import android.widget.AbsListView;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseCommentListView listView;

    ListScrollListener(BaseCommentListView baseCommentListView) {
        this.listView = baseCommentListView;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.listView.imageLoader.onScrollStateChanged(null, scrollState);
        InfoFlowStatReporter.getInstance().pendingCount = 1;
        if (this.listView.getAdapter() != null) {
            int lastVisiblePosition = this.listView.getLastVisiblePosition();
            int nearEnd = 0;
            int count = this.listView.getAdapter().getCount();
            // "Near the end" means within the last three positions; for example, with 20
            // positions, a last visible position of 17 or more. The list's adapter also counts
            // header and footer rows when the list has any.
            if (count > 0 && lastVisiblePosition >= count - 3) {
                nearEnd = 1;
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearEnd != 0) {
                // This is the same transition as a footer tap: only IDEL and NETWORK_ERROR start a
                // load.
                switch (this.listView.state) {
                    case NETWORK_ERROR:
                    case IDEL:
                        this.listView.setState(BaseCommentListView.State.LOADING);
                        break;
                    default:
                        break;
                }
                if (lastVisiblePosition > 0) {
                    InfoFlowStatReporter.getInstance().pendingCount = 2;
                }
            }
        }
        // Runs even without an adapter, so subclasses hear about every stop.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.listView.onScroll(this.listView.getFirstVisiblePosition());
        }
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
