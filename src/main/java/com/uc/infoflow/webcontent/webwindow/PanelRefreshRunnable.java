/*
 * When run, removes the overlay's mask view and content view from whatever ViewGroup holds each.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an overlay's mask and content off the screen once its slide-out has ended (the views
 * still attached, if any).
 */
final class PanelRefreshRunnable implements Runnable {
    final OverlayWindow panel;

    PanelRefreshRunnable(OverlayWindow panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        detach(this.panel.maskView);
        detach(this.panel.contentView);
    }

    /**
     * A null view, or one with no ViewGroup parent, is skipped, so running twice does nothing
     * more.
     */
    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
