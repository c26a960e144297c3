package com.uc.infoflow.business.qiqu;

import android.view.View;

/**
 * Slides the panel out, then sends action 474 (the collapse stat) only if an observer is set.
 */
final class ActionClickListener implements View.OnClickListener {
    final QiquChannelPanel panel;

    ActionClickListener(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void onClick(View view) {
        QiquChannelPanel.slideOut(this.panel);
        if (this.panel.observer != null) {
            this.panel.observer.handleAction(474, null, null);
        }
    }
}
