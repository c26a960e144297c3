/*
 * Requests more data when scrolling comes to rest with the last item visible and that item is the
 * PaddingData tail that updateTabData adds for loadMode 1.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.widget.AbsListView;

import com.uc.infoflow.business.wemedia.homepage.model.PaddingData;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final WeMediaListView owner;

    LoadMoreScrollListener(WeMediaListView listView) {
        owner = listView;
    }

    @Override
    public final void onScroll(AbsListView alv, int firstVisible, int visibleCount, int totalCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView alv, int st) {
        int lastVisible = alv.getLastVisiblePosition();
        int size = owner.items.size();
        // The last visible position must equal the final index: with 10 items it must be 9. An
        // empty list never matches, and an EmptyData tail never triggers a load.
        if (size > 0 && size - 1 == lastVisible) {
            if (st == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (
                        owner.items.get(lastVisible) instanceof PaddingData ) {
                    WeMediaListView.requestLoadMore(owner);
                }
            }
        }
    }
}
