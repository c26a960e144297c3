/*
 * Wraps a delegate listener for a ScrollPicker. The delegate must be non-null, because each state
 * change is passed to it without a check.
 */
package com.uc.infoflow.business.audios.playing;

import android.lite.support.v7.widget.RecyclerView;

/**
 * Forwards only onScrollStateChanged to the delegate. Other callbacks keep the base behaviour.
 */
final class ScrollForwardingListener extends RecyclerView.OnScrollListener {
    final RecyclerView.OnScrollListener delegate;
    final ScrollPicker owner;

    ScrollForwardingListener(ScrollPicker owner, RecyclerView.OnScrollListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // The state value (idle, dragging or settling, in RecyclerView's terms) is passed on
        // unchanged.
        this.delegate.onScrollStateChanged(recyclerView, i);
    }
}
