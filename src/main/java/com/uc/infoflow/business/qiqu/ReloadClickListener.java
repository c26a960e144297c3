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
        this.panel.refreshChannels();
    }
}
