/*
 * Hides the panel's guide view with GONE, which also removes it from layout; as a Runnable it can
 * be scheduled to run later.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final QiquChannelPanel panel;

    HideViewRunnable(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void run() {
        this.panel.guideView.getView().setVisibility(View.GONE);
    }
}
