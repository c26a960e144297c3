/*
 * Click listener that asks the catalog window to reload its catalog through refreshCatalog on
 * every click.
 */
package com.uc.infoflow.business.novel.catalog;

import android.view.View;

final class CatalogSecondaryClickListener implements View.OnClickListener {
    final NovelCatalogWindow window;

    CatalogSecondaryClickListener(NovelCatalogWindow novelCatalogWindow) {
        this.window = novelCatalogWindow;
    }

    @Override
    public final void onClick(View view) {
        this.window.refreshCatalog();
    }
}
