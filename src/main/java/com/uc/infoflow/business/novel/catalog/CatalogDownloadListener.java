/*
 * Turns a tap on the catalog window's download button into a presenter call, dropping taps that
 * isFastClick reports as too quick.
 */
package com.uc.infoflow.business.novel.catalog;

import android.view.View;

final class CatalogDownloadListener implements View.OnClickListener {
    final NovelCatalogWindow window;

    CatalogDownloadListener(NovelCatalogWindow novelCatalogWindow) {
        this.window = novelCatalogWindow;
    }

    @Override
    public final void onClick(View view) {
        if (!NovelCatalogWindow.isFastClick()) {
            // True only when the download button exists and its progress is still below 0.01.
            boolean z = this.window.downloadButton != null && this.window.downloadButton.progress < 0.01f;
            this.window.presenter.onCatalogDownloadClicked(this.window.novelInfo, z, this.window.viewType, this.window.downloading);
        }
    }
}
