/*
 * Turns a tap on a catalog list row into a chapter selection. It maps the tapped screen position
 * to an item index, reversing it when the catalog is shown in reverse order, and passes that
 * item's chapter order to the presenter.
 */
package com.uc.infoflow.business.novel.catalog;

import android.view.View;
import android.widget.AdapterView;

final class CatalogItemClickListener implements AdapterView.OnItemClickListener {
   final NovelCatalogWindow window;

   CatalogItemClickListener(NovelCatalogWindow window) {
      this.window = window;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // In reverse order a screen position is mirrored; for example, with 10 items, row 0 maps to
      // item 9. Out-of-range positions are left unchanged and then rejected by the next check.
      if(this.window.catalogItems != null && this.window.catalogItems.size() > position && !this.window.isCatalogOrder()) {
         position = this.window.catalogAdapter.getReversedPosition(position);
      }

      if(this.window.catalogItems != null && this.window.catalogItems.size() > position) {
         CatalogItem item = (CatalogItem)this.window.catalogItems.get(position);
         this.window.presenter.onCatalogItemClicked(this.window.novelInfo, this.window.catalogData.sourceId, item.chapterOrder);
      }

   }
}
