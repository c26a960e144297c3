/*
 * Passes only scroll-state changes of a SnapVideoRecycler on to another listener. onScrolled falls
 * back to RecyclerView.OnScrollListener.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.lite.support.v7.widget.RecyclerView;

final class ScrollListenerWrapper extends RecyclerView.OnScrollListener {
    final SnapVideoRecycler recycler;
    /**
     * Every forwarded call goes here, so the wrapper must not be built with a null listener.
     */
    final RecyclerView.OnScrollListener listener;

    ScrollListenerWrapper(SnapVideoRecycler recyclerView, RecyclerView.OnScrollListener listener) {
        this.recycler = recyclerView;
        this.listener = listener;
    }

    /**
     * Forwards only this callback. Other callbacks keep RecyclerView.OnScrollListener's behaviour.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        this.listener.onScrollStateChanged(recyclerView, scrollState);
    }
}
