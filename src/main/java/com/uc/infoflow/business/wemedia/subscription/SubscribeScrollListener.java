/*
 * Forwards the subscription list's scroll events to the layout's observer and asks for more rows
 * when the list comes to rest near its end.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.widget.AbsListView;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class SubscribeScrollListener implements AbsListView.OnScrollListener {
    final SubscribeListLayout layout;

    SubscribeScrollListener(SubscribeListLayout subscribeListLayout) {
        this.layout = subscribeListLayout;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case 0:
                int count = this.layout.listView.getCount();
                // State 0 is SCROLL_STATE_IDLE. A list that stops within three rows of its end
                // asks for more: with 30 rows, last visible position 27 gives 30 >= 30 and sends
                // action 11, while 26 does not.
                if (count > 0 && this.layout.listView.getLastVisiblePosition() + 3 >= count) {
                    this.layout.observer.handleAction(11, null, null);
                    break;
                }
        }
        // Action 61 is sent for every state change, idle or not, after any load-more request.
        Params params = Params.obtain();
        params.put(ParamKeys.LIST_VIEW, absListView);
        params.put(ParamKeys.SCROLL_POSITION, Integer.valueOf(i));
        this.layout.observer.handleAction(61, params, null);
        params.recycle();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll callback sends action 62 with the first visible row, the visible count and
        // the total count.
        Params params = Params.obtain();
        params.put(ParamKeys.LIST_VIEW, absListView);
        params.put(ParamKeys.SCROLL_POSITION, Integer.valueOf(firstVisibleItem));
        params.put(ParamKeys.VISIBLE_COUNT, Integer.valueOf(visibleItemCount));
        params.put(ParamKeys.TOTAL_COUNT, Integer.valueOf(totalItemCount));
        this.layout.observer.handleAction(62, params, null);
        params.recycle();
    }
}
