/*
 * Checks the list's state when it runs and asks for the first page only if the list still shows
 * loading and has an observer.
 */
package com.uc.framework.html.widget.comment;

/**
 * Runs a while after the list is first drawn: the list shows "loading" from its construction
 * without having asked for comments, so this asks the observer for the first page (action 434).
 */
final class InitialDrawTask implements Runnable {
    final BaseCommentListView listView;

    InitialDrawTask(BaseCommentListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        // A list that has left LOADING, or has no observer, gets no request, so a run after the
        // state changed does nothing.
        if (this.listView.state == BaseCommentListView.State.LOADING && this.listView.uiObserver != null) {
            this.listView.uiObserver.handleAction(434, null, null);
        }
    }
}
