package com.uc.infoflow.business.qiqu;

import android.view.View;

/**
 * Reloads the panel's channels when clicked.
 */
final class ReloadClickListener implements View.OnClickListener {
    final QiquChannelPanel panel;

    ReloadClickListener(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void onClick(View view) {
        // Shown-at time 0 counts as long expired, so the current channel refreshes now.
        QiquChannelPanel.refreshIfExpired(this.panel, 0L);
    }
}
