package com.uc.infoflow.business.qiqu;

/**
 * Retries the panel's load when run.
 */
final class DelayedRunnable implements Runnable {
    final QiquChannelPanel panel;

    DelayedRunnable(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void run() {
        this.panel.retryLoad();
    }
}
