/*
 * Asks the update service to update a novel when its last stored chapter exists but has an empty
 * chapterId.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.util.base.string.StringUtils;

public final class NovelUpdateIfEmptyTask implements Runnable {
    final NovelCatalogService catalogService;
    final String novelId;

    public NovelUpdateIfEmptyTask(NovelCatalogService catalogService, String novelId) {
        this.catalogService = catalogService;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        CatalogChapter catalogChapter = this.catalogService.getLastChapter(this.novelId);
        // When there is no last chapter, no update starts. updateNovel is called with false as its
        // second argument.
        if (catalogChapter != null && StringUtils.isEmpty(catalogChapter.chapterId)) {
            this.catalogService.callback.getNovelUpdateService().updateNovel(this.novelId, false);
        }
    }
}
