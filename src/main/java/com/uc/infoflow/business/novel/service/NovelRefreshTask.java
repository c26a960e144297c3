/*
 * Asks the host's catalog service to load the catalog for the given novel, passing false and 1 as
 * the other arguments.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;

final class NovelRefreshTask implements Runnable {
    final NovelInfo novelInfo;
    final ChapterManager host;

    NovelRefreshTask(ChapterManager chapterManager, NovelInfo novelInfo) {
        this.host = chapterManager;
        this.novelInfo = novelInfo;
    }

    @Override
    public final void run() {
        // novelInfo must be non-null, since its id is read without a check.
        this.host.catalogService.loadCatalog(this.novelInfo.getNovelId(), false, 1);
    }
}
