/*
 * Works out a novel's current download status and posts it through StatusUpdateTask to the main
 * handler. The result comes from the offline file, the uncached chapter count or the helper's
 * TaskState.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.util.base.string.StringUtils;

public final class DownloadStatusTask implements Runnable {

    final NovelDownloadService service;
    final NovelInfo novelInfo;
    final String novelId;
    final AbstractNovelDownloadHelper.TaskState taskState;

    public DownloadStatusTask(NovelDownloadService novelDownloadService, NovelInfo novelInfo, AbstractNovelDownloadHelper.TaskState state, String novelId) {
        this.service = novelDownloadService;
        this.novelInfo = novelInfo;
        this.taskState = state;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        int i = 1;
        int status = 308;
        int complete = 0;
        // If an offline file exists, the file wins. Otherwise a TaskState, when present, supplies
        // the status. With neither, the status is 0.
        if (this.novelInfo.checkOfflineFile() || this.taskState == null) {
            if (this.novelInfo.checkOfflineFile()) {
                // Type 1 counts as complete once a file exists. Any other type is complete only if
                // the catalog service exists, the id is non-empty and no chapters remain uncached.
                // For example, 3 uncached chapters give 308.
                if (this.novelInfo.novelType != 1) {
                    NovelCatalogService novelCatalogService = this.service.callback.getNovelCatalogService();
                    if (novelCatalogService != null) {
                        CatalogManager catalogManager = novelCatalogService.catalogStore;
                        if (StringUtils.isEmpty(this.novelId) || CatalogStore.countUncachedChapters(this.novelId) > 0) {
                            i = 0;
                        }
                        complete = i;
                    }
                } else {
                    complete = 1;
                }
                // A missing catalog service leaves complete at 0, so the status stays 308.
                if (complete != 0) {
                    status = 1005;
                }
            } else {
                status = 0;
            }
        } else {
            status = this.taskState.status;
        }
        String tag = NovelDownloadService.LOG_TAG;
        // Progress is 100 for 1005, -1 for 1003 and 309, and 0 for every other status.
        float f = (status == 1005 ? 100.0f : (status == 1003 || status == 309) ? -1.0f : 0.0f);
        NovelDownloadService.mainHandler.post(new StatusUpdateTask(this, status, f));
    }
}
