/*
 * Kept as a Runnable so the hide can be posted to run later; when run it only sets the tool
 * layer's progressPanel to GONE, removing it from layout.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.View;

/**
 * Hides the tool layer's progressPanel once its slide-out animation (250 ms) has played.
 */
final class HideProgressPanelRunnable implements Runnable {
    final NovelReaderToolLayer toolLayer;

    HideProgressPanelRunnable(NovelReaderToolLayer toolLayer) {
        this.toolLayer = toolLayer;
    }

    @Override
    public final void run() {
        this.toolLayer.progressPanel.setVisibility(View.GONE);
    }
}
