/*
 * Builds a novel's catalog through NovelDownloadHelper.prepareCatalog, logs its item count, passes
 * the items to the catalog service's combineCatalogContent, and then commits the debug log.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.List;

final class CatalogCombineTask implements Runnable {

    final NovelDownloadHelper helper;
    final String novelId;

    CatalogCombineTask(NovelDownloadHelper novelDownloadHelper, String novelId) {
        this.helper = novelDownloadHelper;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        CatalogInfo catalogInfo = NovelDownloadHelper.prepareCatalog(this.helper, this.novelId);
        NovelDebugLog.sdLogD("free_download", "free_download" + "start catalogService combineCatalogContent");
        if (catalogInfo != null) {
            String str = "free_download";
            // The count is appended to this second log line and is 0 when items is null.
            StringBuilder stringBuilder = new StringBuilder("free_downloadstart catalogService combineCatalogContent");
            List list = catalogInfo.items;
            NovelDebugLog.sdLogD(str, stringBuilder.append(list != null ? list.size() : 0).toString());
        }
        // Combining is skipped when either the catalog service or the prepared catalog is null,
        // but the log commit below still runs.
        if (!(this.helper.catalogService == null || catalogInfo == null)) {
            this.helper.catalogService.combineCatalogContent(this.novelId, catalogInfo.items);
        }
        NovelDebugLog.commit();
    }
}
