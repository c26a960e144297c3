/*
 * Display model for one catalog row: chapter order, title, and the downloaded, new and readable
 * flags taken from a CatalogChapter.
 */
package com.uc.infoflow.business.novel.catalog;

import android.text.TextUtils;

public final class CatalogItem {
   public int chapterOrder;
   public boolean downloaded;
   public boolean isNew;
   public boolean readable;
   public String title;

   public CatalogItem() {
      this.chapterOrder = -1;
      this.title = "";
      this.downloaded = false;
      this.isNew = false;
      this.readable = true;
   }

   /**
    * A null chapter keeps the defaults: order -1, empty title, not downloaded, not new, readable.
    * "Downloaded" follows the same non-empty offline path rule as CatalogChapter.isDownloaded.
    */
   public CatalogItem(CatalogChapter chapter) {
      this.chapterOrder = -1;
      this.title = "";
      this.downloaded = false;
      this.isNew = false;
      this.readable = true;
      if(chapter != null) {
         this.chapterOrder = chapter.chapterOrder;
         this.title = chapter.chapterName;
         boolean downloaded;
         if(TextUtils.isEmpty(chapter.offlineFilePath)) {
            downloaded = false;
         } else {
            downloaded = true;
         }

         this.downloaded = downloaded;
         this.isNew = chapter.isNew;
         this.readable = chapter.isReadable();
      }

   }
}
