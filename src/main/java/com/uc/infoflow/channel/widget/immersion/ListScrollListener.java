/*
 * Tracks the list's scroll state: idle reports action 394, touch scrolling sets the adapter's load
 * status to ANIMATION, and stopping near the end starts a load. While the list moves, each scroll
 * event sends command 2 with the first visible position and the adapter's current play index and
 * article id.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.widget.AbsListView;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final ImmersionLayout owner;
    int lastScrollState;

    ListScrollListener(ImmersionLayout container) {
        owner = container;
        lastScrollState = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        boolean full = false;
        switch (scrollState) {
            case 0:
                owner.handleAction(394, null, null);
                break;
            case 1:
                owner.adapter.setLoadStatus(ImmersionData.StatLoadStatus.ANIMATION);
                break;
        }
        int maxVisibleIndex = owner.listView.getLastVisiblePosition();
        // Near the end means the last visible position is within three of the adapter count, e.g.
        // count 20 needs position 17 or more; an empty adapter never counts.
        if (owner.adapter.getCount() > 0
                && maxVisibleIndex >= owner.adapter.getCount() - 3) {
            full = true;
        }
        if (scrollState == 0 && full) {
            InfoFlowListView.State state = owner.listView.loadState;
            // LOADING is left out, so a load already running is not started again; NO_MORE_DATA
            // also moves to LOADING here.
            switch (state) {
                case IDEL:
                case NETWORK_ERROR:
                case NO_MORE_DATA:
                    owner.listView.setLoadState(InfoFlowListView.State.LOADING);
            }
        }
        lastScrollState = scrollState;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // State 0 is idle, so nothing is sent once scrolling has settled.
        if (lastScrollState != 0) {
            Params params = Params.obtain();
            params.put(ParamKeys.FIRST_VISIBLE_POSITION, firstVisibleItem);
            params.put(ParamKeys.PLAY_INDEX, owner.adapter.immersionData.statCount);
            params.put(ParamKeys.PLAY_ARTICLE_ID, owner.adapter.immersionData.statSource);
            owner.listView.processCommand(2, params, null);
            params.recycle();
        }
    }
}
