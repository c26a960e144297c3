package com.uc.infoflow.business.qiqu;

/**
 * Loads the current tab of the panel (and marks its neighbours not visible) when run.
 */
final class DelayedRunnable implements Runnable {
    final QiquChannelPanel panel;

    DelayedRunnable(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void run() {
        QiquChannelPanel.requestVisibleChannels(this.panel);
    }
}
