/*
 * Wraps an optional outer scroll listener for an XmlyBaseListView. Both callbacks are passed on to
 * that listener when it exists, and every scroll-state change also goes to the list view's
 * scrollStateListener.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.widget.AbsListView;

final class ScrollListenerWrapper implements AbsListView.OnScrollListener {

    final XmlyBaseListView listView;
    /**
     * May be null, and then both callbacks skip forwarding.
     */
    final AbsListView.OnScrollListener scrollListener;

    ScrollListenerWrapper(XmlyBaseListView listView, AbsListView.OnScrollListener onScrollListener) {
        this.listView = listView;
        this.scrollListener = onScrollListener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
        // Runs whether or not a wrapped listener exists, and passes null instead of the list view.
        // The list view's scrollStateListener must therefore be non-null and must not rely on its
        // first argument.
        this.listView.scrollStateListener.onScrollStateChanged(null, scrollState);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
