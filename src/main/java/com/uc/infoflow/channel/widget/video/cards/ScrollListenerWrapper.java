package com.uc.infoflow.channel.widget.video.cards;

import android.lite.support.v7.widget.RecyclerView;

final class ScrollListenerWrapper extends RecyclerView.j {
    final SnapVideoRecycler recycler;
    final RecyclerView.j listener;

    ScrollListenerWrapper(SnapVideoRecycler recyclerView, RecyclerView.j listener) {
        this.recycler = recyclerView;
        this.listener = listener;
    }

    /**
     * Forwards only this callback. Other callbacks keep RecyclerView.j's behaviour.
     */
    @Override
    public final void e(RecyclerView recyclerView, int i) {
        this.listener.e(recyclerView, i);
    }
}
