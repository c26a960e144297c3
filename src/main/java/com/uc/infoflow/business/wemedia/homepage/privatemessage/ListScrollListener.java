/*
 * Watches scrolling of the private-message list to drive loading of older messages. When scrolling
 * comes to rest, it sends action 41 to the list's observer if the list is empty, scrolled fully to
 * the top, or already showing the loading hint. While scrolling, reaching position 0 shows the
 * hint. Both methods read the list's hintView and hintVisible state.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final PrivateMessageListView listView;

    ListScrollListener(PrivateMessageListView privateMessageListView) {
        this.listView = privateMessageListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only state 0 (SCROLL_STATE_IDLE) acts. Touch-scroll and fling states return without
        // doing anything.
        switch (scrollState) {
            case 0:
                int childCount = this.listView.getChildCount();
                // True when there are no rows, or the first row's top is at or below 0 while
                // position 0 is first visible, or the hint is already visible. For example, first
                // child top -12 at position 0 does not count as the top.
                if ((childCount <= 0 || (this.listView.getChildAt(0).getTop() >= 0 && this.listView.getFirstVisiblePosition() == 0)) || this.listView.hintView.getVisibility() == View.VISIBLE) {
                    this.listView.observer.handleAction(41, null, null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching position 0 shows the loading hint only when it is not showing yet and more
        // pages remain (hintVisible), so one scroll shows it once.
        if (this.listView.getFirstVisiblePosition() == 0 && this.listView.hintView.getVisibility() != View.VISIBLE && this.listView.hintVisible) {
            PrivateMessageListView.showLoadingHint(this.listView);
        }
    }
}
