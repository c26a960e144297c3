package com.uc.infoflow.business.audios.playing;

import android.lite.support.v7.widget.RecyclerView;

/**
 * Forwards only onScrollStateChanged to the delegate. Other callbacks keep the base behaviour.
 */
final class ScrollForwardingListener extends RecyclerView.OnScrollListener {
    final RecyclerView.OnScrollListener delegate;
    final ScrollPicker owner;

    ScrollForwardingListener(ScrollPicker owner2, RecyclerView.OnScrollListener delegate2) {
        this.owner = owner2;
        this.delegate = delegate2;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        this.delegate.onScrollStateChanged(recyclerView, i);
    }
}
