/*
 * Copies a chapter's key from the stored catalog onto the given catalog item, then publishes the
 * updated NovelInfo. If the stored chapter has no key, the task asks the catalog loader to reload
 * the catalog and stops. If the novel has no catalog or the chapter id is not found, the task does
 * nothing.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.string.StringUtils;

final class CatalogReloadTask implements Runnable {
    final CatalogChapter catalogItem;
    final NovelInfo novelInfo;
    final NovelCatalogService service;

    CatalogReloadTask(NovelCatalogService novelCatalogService, NovelInfo novelInfo, CatalogChapter catalogChapter) {
        this.service = novelCatalogService;
        this.novelInfo = novelInfo;
        this.catalogItem = catalogChapter;
    }

    @Override
    public final void run() {
        if (CatalogManager.hasCatalog(this.novelInfo.getNovelId())) {
            CatalogChapter storedChapter = this.service.findChapterById(this.novelInfo.getNovelId(), this.catalogItem.chapterId);
            if (storedChapter != null) {
                if (StringUtils.isEmpty(storedChapter.chapterKey)) {
                    // The reload replaces the update, so the item and novelInfo stay unchanged in
                    // this case.
                    this.service.catalogLoader.loadCatalog(this.novelInfo.getNovelId(), 9);
                    return;
                }
                // The key is set on the caller's item before the item goes into novelInfo. This
                // way the model update and the merge notice both see the stored key.
                this.catalogItem.chapterKey = storedChapter.chapterKey;
                novelInfo.setCatalogItem(this.catalogItem);
                NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
                NovelCatalogService.postMergeContentResult(this.service, this.novelInfo.getNovelId());
            }
        }
    }
}
