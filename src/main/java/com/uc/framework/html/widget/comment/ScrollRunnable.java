/*
 * A Runnable that calls onScroll(0) on the list view it was given at construction.
 */
package com.uc.framework.html.widget.comment;

final class ScrollRunnable implements Runnable {
    final BaseCommentListView listView;

    ScrollRunnable(BaseCommentListView baseCommentListView) {
        this.listView = baseCommentListView;
    }

    @Override
    public final void run() {
        this.listView.onScroll(0);
    }
}
