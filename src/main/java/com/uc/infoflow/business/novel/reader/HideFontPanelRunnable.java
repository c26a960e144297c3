/*
 * Kept as a Runnable so the hide can be posted to run later; when run it only sets the tool
 * layer's fontPanel to GONE, removing it from layout.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.View;

/**
 * Hides the tool layer's fontPanel once its slide-out animation (250 ms) has played.
 */
final class HideFontPanelRunnable implements Runnable {
    final NovelReaderToolLayer toolLayer;

    HideFontPanelRunnable(NovelReaderToolLayer toolLayer) {
        this.toolLayer = toolLayer;
    }

    @Override
    public final void run() {
        this.toolLayer.fontPanel.setVisibility(View.GONE);
    }
}
