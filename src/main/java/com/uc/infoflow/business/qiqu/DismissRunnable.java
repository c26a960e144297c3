package com.uc.infoflow.business.qiqu;

/**
 * Slides the panel out once the delay of dismissLater has passed.
 */
final class DismissRunnable implements Runnable {
    final QiquChannelPanel panel;

    DismissRunnable(QiquChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.slidePanel(false);
    }
}
