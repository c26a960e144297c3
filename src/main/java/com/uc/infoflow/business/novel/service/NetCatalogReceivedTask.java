/*
 * Takes a novel id, a catalog and a list of action codes. The steps run in a fixed order: save the
 * catalog, pick the chapter for the update record, write the items into catalogStore by code, copy
 * the last item's time and name into the in-memory novel info, save an update record, then fire
 * each action. An unknown novel stops everything. Code 1 without a stored catalog stops before the
 * record and the actions. A null catalog skips straight to the actions.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.CatalogUpdateRecord;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles a catalog received from the network for one novel: it stores the catalog according to
 * its currentChapterIndex code, refreshes the novel's last-chapter fields, and then runs the
 * queued follow-up actions in order.
 */
final class NetCatalogReceivedTask implements Runnable {
    /**
     * Action codes as Integers, run in list order and read only at the end of run.
     */
    final ArrayList actions;
    final CatalogInfo catalog;
    final String novelId;
    final NovelCatalogService service;

    /**
     * References are stored as given; none is copied or checked for null here, so changes the
     * caller makes before run are seen.
     */
    NetCatalogReceivedTask(NovelCatalogService service, String novelId, CatalogInfo catalogInfo, ArrayList arrayList) {
        this.service = service;
        this.novelId = novelId;
        this.catalog = catalogInfo;
        this.actions = arrayList;
    }

    @Override
    public final void run() {
        // If the novel is unknown, only a log line is written. The catalog is not stored and no
        // actions run.
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
        if (novelInfo == null) {
            NovelDebugLog.sdLogD("novel_catalog", "onNovelNetCatalogReceived id : " + this.novelId + " not exist");
            NovelDebugLog.commit();
        } else {
            if (this.catalog != null) {
                // The catalog is saved whatever its code, before the branch picks how the items
                // are written to the store.
                CatalogManager.saveCatalog(this.catalog);
                // This is computed from the items before any branch runs, so every later branch
                // sees the same chapter.
                CatalogChapter latestChapter = NovelCatalogService.findLastReadableChapter(this.catalog.items);
                // removeLeadingEmptyChapters changes this.catalog only on this path, and only
                // after saveCatalog and latestChapter have used the unchanged items; the merge
                // gets the result.
                if (this.catalog.currentChapterIndex == 0) {
                    NovelCatalogService.removeLeadingEmptyChapters(this.catalog);
                    // The merge result is only logged, so a failed merge does not stop the steps
                    // below.
                    NovelDebugLog.sdLogD("novel_catalog", "mergeCatalog result : " + this.service.catalogStore.mergeCatalog(this.novelId, this.catalog.items));
                } else if (1 == this.catalog.currentChapterIndex) {
                    // Code 1 appends only onto a catalog that already exists. Without one, the
                    // task returns here, so the update record and all actions are skipped.
                    if (CatalogManager.hasCatalog(this.novelId)) {
                        NovelDebugLog.sdLogD("novel_catalog", "appendCatalog result : " + this.service.catalogStore.appendCatalog(this.novelId, this.catalog.items));
                    } else {
                        NovelDebugLog.sdLogD("novel_catalog", "appendCatalog catalog not exist");
                        NovelDebugLog.commit();
                        return;
                    }
                } else if (2 == this.catalog.currentChapterIndex) {
                    NovelDebugLog.sdLogD("novel_catalog", "catalog no update");
                    // Code 2 writes nothing but does not return, so the last-chapter fields, the
                    // update record and the actions still run.
                    NovelDebugLog.commit();
                } else if (3 == this.catalog.currentChapterIndex) {
                    // Code 3 hands the items to mergeCatalogStatus, and its result is not checked.
                    this.service.catalogStore.mergeCatalogStatus(this.novelId, this.catalog.items);
                } else if (4 == this.catalog.currentChapterIndex) {
                    // Code 4 hands the items to appendNewChapters without the hasCatalog check
                    // that code 1 uses.
                    this.service.catalogStore.appendNewChapters(this.novelId, this.catalog.items);
                }
                // For codes outside 0 to 4, nothing is written to the store, but the steps below
                // still run.
                if (this.catalog.getItemCount() > 0) {
                    // The last item, not latestChapter, feeds these fields, so they may name a
                    // different chapter from the update record's.
                    CatalogChapter lastChapter = (CatalogChapter) this.catalog.items.get(this.catalog.getItemCount() - 1);
                    if (lastChapter != null) {
                        // The last item's time and name are copied into novelInfo. This task does
                        // not save novelInfo itself.
                        novelInfo.lastestCatalogUpdateTime = lastChapter.chapterUpdateTime;
                        novelInfo.lastUpdateCatalogChapterName = lastChapter.chapterName;
                    }
                }
                // Store the newest chapter as the novel's update record
                if (latestChapter != null && novelInfo.updateStatus == 0) {
                    // Only a novel whose updateStatus is 0 gets a record. The info is fetched
                    // again as a NovelInfoBean for its id and name; if that lookup fails, no
                    // record is saved, but the log line is still written.
                    NovelInfoBean storedInfo = NovelModel.getInstance().getNovelInfo(novelInfo.getNovelId());
                    if (storedInfo != null) {
                        List records = new ArrayList();
                        CatalogUpdateRecord record = new CatalogUpdateRecord();
                        record.novelId = storedInfo.novelId;
                        record.novelName = storedInfo.novelName;
                        // The chapter's key, id, name and update time go into contentKey,
                        // sourceUrl, authorName and lastUpdateTime, which CatalogUpdateCheckTask
                        // later passes on to its catalog task.
                        record.contentKey = latestChapter.chapterKey;
                        record.sourceUrl = latestChapter.chapterId;
                        record.authorName = latestChapter.chapterName;
                        record.lastUpdateTime = latestChapter.chapterUpdateTime;
                        records.add(record);
                        // A one-item list, so each call saves just this novel's record.
                        CatalogStore.saveUpdateRecords(records);
                    }
                    NovelDebugLog.sdLogD("novel_catalog", "updateNovelUpdateItem");
                }
                // A single commit covers every log line written since the catalog branch began.
                NovelDebugLog.commit();
            }
            // Actions run even when the catalog is null. The list must hold non-null Integers, or
            // the cast below throws.
            if (this.actions != null && this.actions.size() > 0) {
                Iterator it = this.actions.iterator();
                while (it.hasNext()) {
                    // Duplicate codes run again each time. Code 5 makes two calls, and 8 or any
                    // unknown code is ignored.
                    switch (((Integer) it.next()).intValue()) {
                        case 1:
                            // Every notify and post call here gets result 0; no other value is
                            // passed from this task.
                            NovelCatalogService.notifyCatalogReceived(this.service, 0, this.novelId);
                            break;
                        case 2:
                            NovelCatalogService.notifyCatalogItemsLoadFinish(this.service, 0, this.novelId);
                            break;
                        case 3:
                            NovelCatalogService.notifyCatalogLoadResult(this.service, 0, this.novelId);
                            break;
                        case 4:
                            NovelCatalogService.postDownloadCatalogResult(this.service, 0, this.novelId);
                            break;
                        case 5:
                            NovelCatalogService.notifyCatalogReceived(this.service, 0, this.novelId);
                            // Code 5 first sends the same notice as code 1, then the
                            // refresh-finished one.
                            NovelCatalogService.notifyChapterRefreshFinish(this.service, 0, this.novelId);
                            break;
                        case 6:
                            NovelCatalogService.postUpdateRequestResult(this.service, 0, this.novelId);
                            break;
                        case 7:
                            NovelCatalogService.postShuqiReloadResult(this.service, 0, this.novelId);
                            break;
                        case 9:
                            // Code 9 is the only action called without a result value.
                            NovelCatalogService.postMergeContentResult(this.service, this.novelId);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
