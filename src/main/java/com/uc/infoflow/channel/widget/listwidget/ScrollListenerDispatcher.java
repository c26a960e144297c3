/*
 * Splits scroll events: a state change is stored on the list, passed to an optional external
 * listener and then to the list's pause-on-scroll listener, while scroll positions go only to the
 * external listener.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.widget.AbsListView;

final class ScrollListenerDispatcher implements AbsListView.OnScrollListener {
    final AbsListView.OnScrollListener externalListener;
    final InfoFlowListView listView;

    ScrollListenerDispatcher(InfoFlowListView listView, AbsListView.OnScrollListener externalListener) {
        this.listView = listView;
        this.externalListener = externalListener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Stored before any listener runs, so each of them already sees the new state on the list.
        listView.scrollState = scrollState;
        if (externalListener != null) {
            externalListener.onScrollStateChanged(absListView, scrollState);
        }
        // The image loader pause listener is always called, so it must be set before scrolling
        // starts.
        listView.pauseOnScrollListener.onScrollStateChanged(null, scrollState);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
