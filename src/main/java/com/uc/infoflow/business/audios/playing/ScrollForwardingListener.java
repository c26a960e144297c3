package com.uc.infoflow.business.audios.playing;

import android.lite.support.v7.widget.RecyclerView;

/**
 * Forwards only e to the delegate. Other callbacks keep the base behaviour.
 */
final class ScrollForwardingListener extends RecyclerView.j {
    final RecyclerView.j delegate;
    final ScrollPicker owner;

    ScrollForwardingListener(ScrollPicker owner2, RecyclerView.j delegate2) {
        this.owner = owner2;
        this.delegate = delegate2;
    }

    @Override
    public final void e(RecyclerView recyclerView, int i) {
        this.delegate.e(recyclerView, i);
    }
}
