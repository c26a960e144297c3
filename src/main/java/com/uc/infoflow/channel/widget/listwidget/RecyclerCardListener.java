/*
 * When the list moves a card to its scrap heap, the card is unbound so it drops its article until
 * getView binds it again.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.View;
import android.widget.AbsListView;

import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

final class RecyclerCardListener implements AbsListView.RecyclerListener {
    final InfoFlowListView listView;

    RecyclerCardListener(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    public final void onMovedToScrapHeap(View view) {
        if (view instanceof AbstractInfoFlowCard) {
            ((AbstractInfoFlowCard) view).unbind();
        }
    }
}
