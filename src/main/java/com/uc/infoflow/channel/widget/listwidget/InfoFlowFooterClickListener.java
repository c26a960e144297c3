/*
 * Handles clicks on the list's load-more footer: a click while the list is idle or after a network
 * error moves it to LOADING, which requests more data, and every other state ignores the click.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.View;

final class InfoFlowFooterClickListener implements View.OnClickListener {
    final InfoFlowListView listView;

    InfoFlowFooterClickListener(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.listView.loadState) {
            case IDEL:
            case NETWORK_ERROR:
                this.listView.setLoadState(InfoFlowListView.State.LOADING);
                return;
            default:
                return;
        }
    }
}
