/*
 * Resolves which chapter a reader should open for a novel and starts showing it, falling back to a
 * catalog load when none can be resolved. It fills the chapter manager's current chapter from the
 * stored catalog and replaces it when it has neither a chapterId nor an offline file. The chapter
 * is then reported missing, fetched, or read. When no network load is needed, or the manager was
 * cancelled, novels with update status 4 may instead get a catalog reload posted to the catalog
 * service's handler.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.string.StringUtils;

final class CatalogItemLoadTask implements Runnable {
    final NovelInfo novelRecord;
    final String novelId;
    final ChapterManager chapterManager;

    CatalogItemLoadTask(ChapterManager chapterManager, String novelId, NovelInfo novelInfo) {
        this.chapterManager = chapterManager;
        this.novelId = novelId;
        this.novelRecord = novelInfo;
    }

    @Override
    public final void run() {
        boolean needsNetworkLoad;
        boolean skipReload = false;
        // Without a catalog service nothing runs, not even the listener registration below.
        if (this.chapterManager.catalogService != null) {
            ChapterManager.fillChapterFromCatalog(this.chapterManager, this.novelId);
            if (this.chapterManager.currentChapter != null) {
                this.chapterManager.syncCurrentChapter();
                needsNetworkLoad = false;
                CatalogChapter catalogChapter;
                // A current chapter lacking both a chapterId and an offline file cannot be read as
                // it is, so a replacement is looked up. That is the first catalog chapter when
                // there is no chapterKey, and otherwise the chapter stored under that key.
                if (TextUtils.isEmpty(this.chapterManager.currentChapter.chapterId) && TextUtils.isEmpty(this.chapterManager.currentChapter.offlineFilePath)) {
                    if (TextUtils.isEmpty(this.chapterManager.currentChapter.chapterKey)) {
                        catalogChapter = this.chapterManager.getChapterAt(0);
                    } else {
                        catalogChapter = this.chapterManager.catalogService.findChapterByKey(this.chapterManager.novelId, this.chapterManager.currentChapter.chapterKey);
                    }
                    // No usable replacement marks the catalog as needing a network load (needsNetworkLoad =
                    // true); with update type 0 and no local catalog the current chapter is also
                    // refreshed first.
                    if (catalogChapter == null || (TextUtils.isEmpty(catalogChapter.chapterId) && TextUtils.isEmpty(catalogChapter.offlineFilePath))) {
                        if (this.novelRecord.updateStatus == 0) {
                            if (!CatalogManager.hasCatalog(this.novelId)) {
                                this.chapterManager.requestChapterLoad(this.chapterManager.currentChapter, this.chapterManager.currentChapter.readingIndex, false);
                            }
                        }
                        needsNetworkLoad = true;
                    } else {
                        this.chapterManager.currentChapter = catalogChapter;
                        // Three-way choice, as loadCurrentChapter makes it: a chapter its pay flags
                        // keep closed is reported missing (the pay window), one not yet stored is
                        // fetched, otherwise the stored content is read.
                        if (!this.chapterManager.isChapterReadable(this.chapterManager.currentChapter)) {
                            this.chapterManager.notifyChapterMissing(this.chapterManager.currentChapter);
                        } else if (!this.chapterManager.isChapterReady(this.chapterManager.currentChapter)) {
                            this.chapterManager.requestChapterLoad(this.chapterManager.currentChapter, this.chapterManager.currentChapter.readingIndex, false);
                        } else {
                            this.chapterManager.notifyChapterLoading(this.chapterManager.currentChapter);
                        }
                    }
                } else if (!this.chapterManager.isChapterReadable(this.chapterManager.currentChapter)) {
                    this.chapterManager.notifyChapterMissing(this.chapterManager.currentChapter);
                } else if (!this.chapterManager.isChapterReady(this.chapterManager.currentChapter)) {
                    this.chapterManager.requestChapterLoad(this.chapterManager.currentChapter, this.chapterManager.currentChapter.readingIndex, false);
                } else {
                    this.chapterManager.notifyChapterLoading(this.chapterManager.currentChapter);
                }
            } else {
                // No current chapter at all means the catalog has to come from the network.
                needsNetworkLoad = true;
            }
            // A cancelled manager never reaches loadCatalog, even when a network load was needed.
            if (!needsNetworkLoad || this.chapterManager.isCancelled) {
                if (this.novelRecord.updateStatus == 4) {
                    NovelCatalogService novelCatalogService = this.chapterManager.catalogService;
                    // The reload runs only when the book_sq_reload_ct parameter equals "0" and the
                    // last stored chapter exists with an empty contentUrlSuffix.
                    if (StringUtils.equals(UcParamService.getInstance().getUcParam("book_sq_reload_ct"), "0") && this.novelRecord != null && this.novelRecord.updateStatus == 4) {
                        CatalogChapter catalogChapter = novelCatalogService.getLastChapter(this.novelRecord.getNovelId());
                        if (catalogChapter != null && (catalogChapter == null || !StringUtils.isNotEmpty(catalogChapter.contentUrlSuffix))) {
                            // Books outside the bookshelf, or with a downloadStatus other than 0,
                            // are left as they are.
                            if (!NovelModel.getInstance().isInBookshelf(this.novelRecord) || this.novelRecord.downloadStatus != 0) {
                                skipReload = true;
                            }
                            if (!skipReload) {
                                // Pending requests are cancelled before the reload task is queued
                                // on catalogHandler.
                                novelCatalogService.cancelPendingRequests();
                                novelCatalogService.catalogHandler.post(new CatalogReloadTask(novelCatalogService, this.novelRecord, catalogChapter));
                            }
                        }
                    }
                    // The chapter manager is registered for the reload-finish callback for every
                    // status-4 novel, whether or not a reload was posted.
                    this.chapterManager.catalogService.shuqiReloadListener = this.chapterManager;
                }
                return;
            }
            // With load type 1, CatalogLoadTask answers with a catalog-received notification when
            // a stored catalog already exists.
            this.chapterManager.catalogService.loadCatalog(this.chapterManager.novelId, false, 1);
        }
    }
}
