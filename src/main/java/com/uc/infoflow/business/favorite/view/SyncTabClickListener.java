/*
 * Turns a tap on the sync tab into action 481 on the container's observer, with null params and
 * result.
 */
package com.uc.infoflow.business.favorite.view;

import android.view.View;

final class SyncTabClickListener implements View.OnClickListener {
    final SyncTabContainer container;

    SyncTabClickListener(SyncTabContainer container) {
        this.container = container;
    }

    public final void onClick(View view) {
        this.container.observer.handleAction(481, null, null);
    }
}
