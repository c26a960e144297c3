/*
 * Holds one book's catalog metadata as CatalogDao writes and reads it in the catalog table, plus
 * an in-memory list of chapter entries.
 */
package com.uc.infoflow.business.novel.catalog;

import java.util.ArrayList;
import java.util.List;

public final class CatalogInfo {
    public long expireTime;
    public String novelName = "";
    public String novelAuthor = "";
    public String bookId = "";
    public long updateTime;
    public String ossDomain = "";
    public String freeContentUrlPrefix;
    public String chargeContentUrlPrefix;
    public int payMode = 0;
    public int wholeUpdate = 0;
    public int currentChapterIndex = -1;
    public List items = new ArrayList();
    public int status = 0;
    public String shortContentUrlPrefix = "";

    public final int getItemCount() {
        return this.items.size();
    }

    public final void addItem(CatalogChapter chapterItem) {
        // Null chapters are dropped here, so they are never added through this method.
        if (chapterItem != null) {
            this.items.add(chapterItem);
        }
    }
}
