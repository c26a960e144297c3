/*
 * Merges newly received chapters into the catalog already stored for one novel. Each stored
 * chapter is paired with an incoming one whose chapterId is the same URL once the fragment is
 * ignored, and the pair's fields are combined through copyChapterFields. The updated stored list
 * is then written back with mergeCatalog. The outcome goes to the merge listener on the main
 * handler, followed by a catalog-received notification.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.infoflow.business.novel.util.NovelUtils;

import java.util.Iterator;
import java.util.List;

public final class CatalogCombineTask implements Runnable {
    final NovelCatalogService catalogService;
    final String novelId;
    final List items;

    public CatalogCombineTask(NovelCatalogService novelCatalogService, String novelId, List items) {
        this.catalogService = novelCatalogService;
        this.novelId = novelId;
        this.items = items;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.catalogService.catalogStore;
        List list = this.items;
        NovelDebugLog.sdLogD(CatalogManager.TAG, CatalogManager.TAG + "combine catalog content novelId is: " + this.novelId);
        NovelDebugLog.commit();
        long currentTimeMillis = System.currentTimeMillis();
        boolean merged = false;
        // Null or empty input skips all storage work, so merged stays false and result code 4 is
        // sent.
        if (list != null && list.size() != 0) {
            CatalogStore catalogStore = catalogManager.catalogStorage;
            List queryChapterList = CatalogStore.queryChapterList(this.novelId, null);
            if (queryChapterList == null) {
                NovelDebugLog.sdLogD(CatalogManager.TAG, CatalogManager.TAG + "catalogDatabase query is: null ");
                NovelDebugLog.commit();
            } else {
                NovelDebugLog.sdLogD(CatalogManager.TAG, CatalogManager.TAG + "catalogDatabase query is: not null ");
                Iterator it = queryChapterList.iterator();
                // Each stored chapter takes at most one incoming match, and that match is removed
                // from the caller's list so no later stored chapter can claim it. The removal is
                // followed at once by break, so the inner iterator is not used again after the
                // list changes. Example: with stored [u1, u2] and incoming [u2#p, u3], u2 pairs
                // with u2#p, which leaves the list. u3 matches nothing and is not added, because
                // only the stored list is merged.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CatalogChapter catalogChapter = (CatalogChapter) it.next();
                    if (catalogChapter != null) {
                        Iterator it2 = list.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            CatalogChapter catalogChapter2 = (CatalogChapter) it2.next();
                            if (NovelUtils.isSameUrlIgnoringFragment(catalogChapter2.chapterId, catalogChapter.chapterId)) {
                                CatalogManager.copyChapterFields(catalogChapter2, catalogChapter);
                                list.remove(catalogChapter2);
                                break;
                            }
                        }
                    }
                }
                boolean mergeCatalog = catalogManager.catalogStorage.mergeCatalog(this.novelId, queryChapterList);
                NovelDebugLog.sdLogD(CatalogManager.TAG, CatalogManager.TAG + "catalogDatabase merger resutl is: " + mergeCatalog);
                StringBuilder stringBuilder = new StringBuilder("combineCatalogContent, cost:");
                stringBuilder.append(System.currentTimeMillis() - currentTimeMillis);
                NovelDebugLog.commit();
                merged = mergeCatalog;
            }
        }
        NovelDebugLog.sdLogD(this.catalogService.TAG, this.catalogService.TAG + "catalogModel combine resutl is:" + merged);
        NovelDebugLog.commit();
        // Result 0 only when mergeCatalog returned true; 4 covers empty input, no stored chapters,
        // or a failed merge.
        int resultCode = 4;
        if (merged) {
            resultCode = 0;
        }
        NovelCatalogService.mainHandler.post(new CatalogMergeFinishTask(this.catalogService, resultCode, this.novelId));
        // This notification is sent whatever the merge outcome was.
        NovelCatalogService.notifyCatalogReceived(this.catalogService, 0, this.novelId);
    }
}
