/*
 * Watches scroll states so it can snap after drags that end without a fling, then forwards every
 * event to FlingListView's own callbacks.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.widget.AbsListView;

final class ListScrollForwarder implements AbsListView.OnScrollListener {
    final FlingListView listView;

    ListScrollForwarder(FlingListView flingListView) {
        this.listView = flingListView;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // States 1, 2 and 0 are touch scroll, fling and idle; a fling that follows a touch scroll
        // is snapped by the gesture detector instead.
        if (1 == scrollState) {
            this.listView.touchScrolling = true;
            this.listView.flingHandled = false;
        } else if (2 == scrollState) {
            if (this.listView.touchScrolling) {
                this.listView.flingHandled = true;
            }
        } else if (scrollState == 0 && this.listView.touchScrolling) {
            if (!this.listView.flingHandled) {
                // A drag up or no movement (dragDistance of 0 or less) snaps as a -1000 fling, and
                // a drag down as +1000.
                FlingListView.snapToItem(this.listView, this.listView.dragDistance <= 0.0f ? -1000.0f : 1000.0f);
            }
            this.listView.flingHandled = false;
            this.listView.touchScrolling = false;
        }
        this.listView.onScrollStateChanged(absListView, scrollState);
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.listView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
