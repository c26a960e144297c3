/*
 * Hands a fling in the channel list over to the outer sticky scroll layout. While the list is
 * flinging near its top, the list's current velocity starts a fling on the outer layout's
 * scroller.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.widget.AbsListView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.channel.widget.channel.StickyScrollLayout;

final class FlingScrollListener implements AbsListView.OnScrollListener {

    private int scrollState;
    final NewsFlashWindow window;

    FlingScrollListener(NewsFlashWindow win) {
        window = win;
        // -1 matches no scroll state, so nothing is relayed until the first state change arrives.
        scrollState = -1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
            && firstVisibleItem == 0 && window.getChildAt(0) != null) {
            // Near the top means the window's first child sits no more than about 10dp above its
            // top edge.
            if (window.getChildAt(0).getTop() > -ResTools.dpToPxI(10)) {
                int velocity = Utilities.getCurrentVelocity(window.channelTab.listView);
                StickyScrollLayout layout = window.scrollLayout;
                // A fling already running is left alone. A new one starts from the current scroll
                // offset with no upper limit.
                if (!layout.scroller.computeScrollOffset()) {
                    layout.scroller.fling(0, layout.getScrollY(), 0, velocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                    layout.invalidate();
                }
            }
        }
    }

}
