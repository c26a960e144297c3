/*
 * Runnable that, when run, calls showDelayed on the stored panel, passing the stored animated
 * flag.
 */
package com.uc.framework;

final class PanelShowTask implements Runnable {

    final AbstractPanel panel;
    final boolean animated;

    PanelShowTask(AbstractPanel panel, boolean animated) {
        this.panel = panel;
        this.animated = animated;
    }

    public final void run() {
        panel.showDelayed(animated);
    }
}
