/*
 * Click listener that calls the catalog window's handleTitleBack on every click, with no
 * fast-click check.
 */
package com.uc.infoflow.business.novel.catalog;

import android.view.View;

final class CatalogRefreshClickListener implements View.OnClickListener {
    final NovelCatalogWindow window;

    CatalogRefreshClickListener(NovelCatalogWindow novelCatalogWindow) {
        this.window = novelCatalogWindow;
    }

    @Override
    public final void onClick(View view) {
        this.window.handleTitleBack();
    }
}
