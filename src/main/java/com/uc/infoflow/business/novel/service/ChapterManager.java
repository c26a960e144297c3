/*
 * Drives chapter loading for the novel open in the reader. It holds the current chapter and picks
 * among cached pages, a fresh content request, a "loading" notice, and a "missing" or auto-buy
 * notice. setNovelId seeds the current chapter and starts a catalog item load on a worker thread.
 * onCatalogReceived stores the catalog and sets jumpEnabled; reader events then go through
 * isPageInRange. requestChapterLoad maps the novel type to a request type and posts a loader on
 * the main handler, and results come back through onChapterReceived, which filters them and posts
 * follow-up tasks. State shared with those tasks includes currentChapter, needChapterNames,
 * lastChapterIndex and the inherited page and chapter caches.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.LinkedList;
import java.util.List;

public final class ChapterManager extends AbstractNovelReaderService implements NovelCatalogService.IShuqiNovelCatalogReloadListener {

    /**
     * Receives page, catalog and purchase callbacks; it stays null until setReaderServiceListener
     * is called, and several paths check for that.
     */
    INovelReaderServiceListener readerListener;
    boolean autoBuyEnabled;
    // Set by reset, so a catalog load started for the closed novel stops.
    boolean isCancelled = false;
    /**
     * -1 means unset. It is set when a received chapter is more than one chapter away from the
     * current one, and it is compared in onChapterSelected to decide whether prefetching is
     * rescheduled.
     */
    private int lastChapterIndex = -1;
    /**
     * Both runnables are removed before being posted again, so at most one pending copy of each
     * sits on the work thread.
     */
    private Runnable refreshRunnable = new AdjacentChapterPrefetchTask(this);
    private Runnable prefetchRunnable = new ChapterPreloadTask(this);
    /**
     * Gets the dispatcher callback in the constructor, and its executor is shut down by reset.
     */
    NovelChapterReqScheduler chapterReqScheduler = new NovelChapterReqScheduler(this);

    // Used by the task classes of this package.
    static void fillChapterFromCatalog(ChapterManager manager, String novelId) {
        // Runs only while the current chapter's order is still -1. On a miss it sets the order to
        // 0 and clears the position and path, so the lookup is not repeated for that chapter.
        if (manager.catalogService != null && manager.currentChapter != null && manager.currentChapter.chapterOrder == -1) {
            CatalogChapter chapter = manager.catalogService.findChapterByKey(novelId, manager.currentChapter.chapterKey);
            if (chapter != null) {
                manager.currentChapter.chapterOrder = chapter.chapterOrder;
                manager.currentChapter.indexStart = chapter.indexStart;
                manager.currentChapter.indexEnd = chapter.indexEnd;
                manager.currentChapter.offlineFilePath = chapter.offlineFilePath;
                manager.currentChapter.contentUrlSuffix = chapter.contentUrlSuffix;
                manager.currentChapter.indexStart = chapter.indexStart;
                manager.currentChapter.indexEnd = chapter.indexEnd;
            } else {
                manager.currentChapter.chapterOrder = 0;
                manager.currentChapter.indexStart = 0;
                manager.currentChapter.indexEnd = 0;
                manager.currentChapter.offlineFilePath = "";
            }
        }
    }

    /**
     * True only for a non-null chapter that has no cached pages, is readable by isChapterReadable
     * and does not have status 1.
     */
    static boolean shouldRequestChapter(ChapterManager manager, CatalogChapter chapter) {
        return chapter != null && !manager.hasPages(chapter) && manager.isChapterReadable(chapter) && !manager.isChapterReady(chapter);
    }

    static void postChapterRequest(ChapterManager manager, CatalogChapter chapter) {
        // The refresh is posted to the main handler instead of being run inline.
        mainHandler.post(new ChapterRefreshTask(manager, chapter));
    }

    public ChapterManager(INovelDispatcherServiceCallback novelDispatcherServiceCallback) {
        super(novelDispatcherServiceCallback);
        // callback is the field set by the superclass constructor, so it must run before this
        // assignment.
        chapterReqScheduler.novelDispatcherCallback = callback;
    }

    /**
     * Local novels and bought books count as readable, even for a null chapter. Otherwise a
     * chapter is readable only if its pay flags allow it (free, bought or free-read). A chapter with a file path is also readable
     * when the novel info exists and novelType is not 4.
     */
    final boolean isChapterReadable(CatalogChapter chapter) {
        boolean result = true;
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo == null || (!novelInfo.isLocalType() && !novelInfo.hadBuyBook)) {
            if (chapter == null) {
                result = false;
            } else {
                if (!chapter.isReadable()) {
                    boolean isQingGuoLocal = !TextUtils.isEmpty(chapter.offlineFilePath);
                    if (!isQingGuoLocal || novelInfo == null || novelInfo.novelType == 4) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Ready means the novel info exists and the chapter's status is 1; ready chapters are reported
     * as loading (type 6) instead of being requested again.
     */
    final boolean isChapterReady(CatalogChapter chapter) {
        boolean result = true;
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (chapter == null || novelInfo == null) {
            result = false;
        } else if (chapter.status != 1) {
            result = false;
        }
        return result;
    }

    @Override
    public final void setReaderServiceListener(INovelReaderServiceListener listener) {
        this.readerListener = listener;
    }

    @Override
    public final void setNovelId(String novelId) {
        super.setNovelId(novelId);
        // Clears the flag set by reset so that catalog work for the newly opened novel is not
        // treated as cancelled.
        this.isCancelled = false;
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo != null) {
            // Starts from the chapter saved in the novel info; if the info is missing,
            // currentChapter keeps its previous value and no catalog item load starts.
            this.currentChapter = novelInfo.getChapterInfo();
            ThreadManager.execute(new CatalogItemLoadTask(this, novelId, novelInfo));
        }
    }

    /**
     * Before picking, when a catalog is present (jumpEnabled) it uses the first chapter if there
     * is none, or resolves a chapter that has neither a key nor an offline path. Returns true
     * whenever a current chapter exists; otherwise it asks isPageInRange for chapter 0, page 0 and
     * returns false, which onCatalogReceived answers with an empty result.
     */
    private boolean loadCurrentChapter() {
        boolean hasChapter = false;
        if (this.jumpEnabled) {
            if (this.currentChapter == null) {
                if (!StringUtils.isEmpty(this.novelId)) {
                    this.currentChapter = getChapterAt(0);
                }
            } else if (TextUtils.isEmpty(this.currentChapter.chapterKey) && TextUtils.isEmpty(this.currentChapter.offlineFilePath)) {
                resolveCurrentChapter();
            }
        }
        syncCurrentChapter();
        if (this.currentChapter != null) {
            if (isChapterReady(this.currentChapter)) {
                notifyChapterLoading(this.currentChapter);
            } else if (isChapterReadable(this.currentChapter)) {
                // The saved reading index is passed as the page index, so the reader reopens where
                // it stopped.
                requestChapterLoad(this.currentChapter, this.currentChapter.readingIndex, false);
            } else {
                notifyChapterMissing(this.currentChapter);
            }
            hasChapter = true;
        } else {
            isPageInRange(0, 0);
        }
        return hasChapter;
    }

    /**
     * Looks the chapter up by name, then by numeric id, then by order, and falls back to catalog
     * position 0. The return value tells whether any of the three lookups matched.
     */
    private boolean resolveCurrentChapter() {
        boolean resolved = true;

        CatalogChapter catalogChapter;
        if (!TextUtils.isEmpty(this.currentChapter.chapterName)) {
            catalogChapter = this.catalogService.findChapterByName(this.novelId, this.currentChapter.chapterName);
            if (catalogChapter != null) {
                this.currentChapter = catalogChapter;
                resolved = true;
            } else {
                resolved = false;
            }
        } else {
            resolved = false;
        }

        if (!resolved && !TextUtils.isEmpty(this.currentChapter.chapterId)) {
            int chapterIndex = -1;
            try {
                // A non-numeric id throws here; the exception is swallowed and the index stays -1,
                // which skips the id search.
                chapterIndex = Integer.valueOf(this.currentChapter.chapterId);
            } catch (NumberFormatException e) {
            }
            if (chapterIndex >= 0) {
                resolved = false;
                int i = 0;
                // Tries the id and the four ids after it, for example id "12" tries 12 through 16,
                // and stops at the first chapter found.
                while (true) {
                    if (i < 5) {
                        catalogChapter = this.catalogService.findChapterById(this.novelId, String.valueOf(chapterIndex + i));
                        if (catalogChapter != null) {
                            this.currentChapter = catalogChapter;
                            resolved = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        }

        if (!resolved && this.currentChapter.chapterOrder >= 0) {
            catalogChapter = this.catalogService.getChapterByIndex(this.novelId, this.currentChapter.chapterOrder);
            if (catalogChapter != null) {
                this.currentChapter = catalogChapter;
                resolved = true;
            }
        }

        if (!resolved) {
            this.currentChapter = getChapterAt(0);
        }

        return resolved;
    }

    @Override
    public final synchronized void reset() {
        // Synchronized like onChapterReceived, so a reset cannot run in the middle of handling a
        // received chapter.
        super.reset();
        // Tells work already running for the closed novel to stop; setNovelId clears it again.
        this.isCancelled = true;
        this.lastChapterIndex = -1;
        this.chapterReqScheduler.shutdownExecutor();
        this.chapterNames = null;
    }

    public final void requestChapterLoad(CatalogChapter chapter, int pageIndex, boolean priority) {
        // Maps novelType 4 to request type 1, novelType 5 to 3 and any other type to 0. Nothing is
        // requested when the novel info is missing; notifyChapterMissing uses type 2 directly for
        // auto-buy.
        NovelInfoBean info2 = NovelModel.getInstance().getNovelInfo(novelId);
        if (info2 != null) {
            int type;
            if (info2.novelType == 4) {
                type = 1;
            } else if (info2.novelType == 5) {
                type = 3;
            } else {
                type = 0;
            }
            dispatchChapterRequest(type, chapter, pageIndex, priority);
        }
    }

    private void dispatchChapterRequest(int type, CatalogChapter chapter, int pageIndex, boolean priority) {
        if (!StringUtils.isEmpty(novelId) && chapter != null) {
            // Copies the offline path and file positions from the cached or catalog copy, so the
            // loader can read local content instead of going to the network.
            if (StringUtils.isEmpty(chapter.offlineFilePath) && !StringUtils.isEmpty(chapter.chapterKey)) {
                CatalogChapter cached = findChapterById(chapter.chapterKey);
                if (cached != null && !StringUtils.isEmpty(cached.offlineFilePath)) {
                    chapter.offlineFilePath = cached.offlineFilePath;
                    chapter.indexStart = cached.indexStart;
                    chapter.indexEnd = cached.indexEnd;
                }
            }
            ChapterLoader loader = NovelChapterReqScheduler.createRequest(type, novelId, chapter);
            // The page index travels to the loader in its flags field.
            loader.flags = pageIndex;
            mainHandler.post(new ChapterContentDispatchTask(this, loader, priority));
        }
    }

    @Override
    protected final void onChapterSelected() {
        // The refresh runs on every selection, with no delay.
        if (this.currentChapter != null) {
            ThreadManager.removeRunnable(this.refreshRunnable);
            ThreadManager.postDelayed(ThreadManager.THREAD_WORK, this.refreshRunnable, 0L);
            int window = this.currentPageIndex - 1;
            // Example: with currentPageIndex 5 the window is 4, and d = lastChapterIndex minus the
            // current order. Prefetch is rescheduled when d < 3 or d > 5, so with lastChapterIndex
            // -1 and order 10, d = -11 and prefetch is posted after 2.5 s.
            if (this.lastChapterIndex - this.currentChapter.chapterOrder < (window / 2) + 1 || this.lastChapterIndex - this.currentChapter.chapterOrder > window + 1) {
                ThreadManager.removeRunnable(this.prefetchRunnable);
                ThreadManager.postDelayed(ThreadManager.THREAD_WORK, this.prefetchRunnable, 2500L);
            }
        }
    }

    @Override
    public final boolean isPageInRange(int chapterIndex, int pageIndex) {
        boolean pageInRange = false;
        // With a catalog present, it moves to the requested chapter when the current one differs
        // or has no key; if the lookup fails, the current chapter is kept.
        if ((this.currentChapter == null || this.currentChapter.chapterOrder != chapterIndex || StringUtils.isEmpty(this.currentChapter.chapterKey)) && this.jumpEnabled) {
            CatalogChapter target = getChapterAt(chapterIndex);
            if (target != null) {
                this.currentChapter = target;
            }
        }
        if (this.currentChapter != null && this.currentChapter.needsRefresh) {
            // Cleared before posting so the catalog append runs once per flag; ensureHandlerThread
            // is called first so catalogHandler exists.
            this.currentChapter.needsRefresh = false;
            NovelCatalogService catalogService = this.catalogService;
            String novelId = this.novelId;
            CatalogChapter chapter = this.currentChapter;
            if (!StringUtils.isEmpty(novelId) && chapter != null) {
                catalogService.ensureHandlerThread();
                catalogService.catalogHandler.post(new CatalogAppendTask(catalogService, chapter, novelId, false, null));
            }
        }
        // Returns true only here, when pages for the current chapter are already cached; the
        // listener gets those pages positioned at the page nearest pageIndex.
        if (hasPages(this.currentChapter)) {
            pageInRange = true;
            if (this.readerListener != null) {
                List pages = (List) this.pageCache.get(getChapterKey(this.currentChapter));
                int targetPage = findPageIndex(pages, pageIndex);
                this.readerListener.onChapterReceived(0, this.novelId, this.currentChapter, pages, targetPage, false, false, this.chapterCache.trimDistantChapters(), 0);
            }
        } else {
            if (!isChapterReadable(this.currentChapter)) {
                // Unreadable chapters of paid novels prompt for auto-buy, except novelType 5,
                // which is requested anyway; unreadable chapters of other novels are reported
                // missing.
                if (NovelUtils.isPaidNovelById(this.novelId)) {
                    NovelInfoBean novelInfo2 = NovelModel.getInstance().getNovelInfo(this.novelId);
                    if (novelInfo2 == null || novelInfo2.novelType != 5) {
                        this.readerListener.onNotifyAutoBuyChapter(this.novelId, this.currentChapter);
                    } else {
                        requestChapterLoad(this.currentChapter, pageIndex, false);
                    }
                } else {
                    notifyChapterMissing(this.currentChapter);
                }
            } else if (isChapterReady(this.currentChapter)) {
                notifyChapterLoading(this.currentChapter);
            } else {
                requestChapterLoad(this.currentChapter, pageIndex, false);
            }
        }
        return pageInRange;
    }

    final void notifyChapterMissing(CatalogChapter chapter) {
        // Reports result type 5. For a type-4 novel whose unreadable chapter has a content URL, it
        // also sends a type 2 request.
        onChapterReceived(5, this.novelId, chapter, 0, false, null, false);
        if (isAutoBuyNeeded(NovelModel.getInstance().getNovelInfo(this.novelId), chapter)) {
            dispatchChapterRequest(2, chapter, 0, false);
        }
    }

    final void notifyChapterLoading(CatalogChapter chapter) {
        // Type 6 makes onChapterReceived post no content task.
        onChapterReceived(6, this.novelId, chapter, 0, false, null, false);
    }

    @Override
    public final boolean canLoadNextChapter() {
        if (this.currentChapter != null) {
            return isPageInRange(this.currentChapter.chapterOrder + 1, 0);
        }
        return false;
    }

    @Override
    public final boolean isChapterLoaded(int pageIndex) {
        if (this.currentChapter == null) {
            return false;
        }
        return isPageInRange(this.currentChapter.chapterOrder - 1, pageIndex);
    }

    @Override
    public final void onReaderStarted() {
        if (this.currentChapter != null) {
            // Drops the current chapter's pages and cache entry so it is paginated again from
            // fresh content.
            this.pageCache.remove(getChapterKey(this.currentChapter));
            this.chapterCache.removeChapter(this.currentChapter);
            isPageInRange(this.currentChapter.chapterOrder, this.currentChapter.readingIndex);
        } else {
            // Clearing this makes the next received chapter go through the catalog checks in
            // onChapterReceived.
            this.needChapterNames = false;
            loadCurrentChapter();
        }
        // Without a catalog (jumpEnabled false) the catalog load is started here.
        if (!this.jumpEnabled) {
            this.catalogService.loadCatalog(this.novelId, false, 1);
        }
    }

    @Override
    public final void onPageChanged(int pageIndex) {
        // Clears every cached chapter's pages, not only the current one, before the current
        // chapter is shown again at the new page.
        this.pageCache.clear();
        if (this.currentChapter != null) {
            isPageInRange(this.currentChapter.chapterOrder, pageIndex);
        }
    }

    /**
     * Despite its name it searches by chapter key: the chapter cache first, then the catalog, and
     * it adds the catalog result to the chapter cache.
     */
    private CatalogChapter findChapterById(String chapKey) {
        CatalogChapter chapter = null;
        if (!StringUtils.isEmpty(chapKey)) {
            chapter = this.chapterCache.findChapterByContentKey(chapKey);
            if (chapter == null) {
                chapter = this.catalogService.findChapterByKey(this.novelId, chapKey);
                this.chapterCache.addChapter(chapter);
            }
        }
        return chapter;
    }

    @Override
    public final CatalogChapter getCurrentChapter() {
        CatalogChapter chapter;
        // Only before a catalog arrives, and when the order is unknown (0 or less), it tries the
        // catalog copy; otherwise, or if that lookup fails, it returns the held chapter.
        if ((this.currentChapter == null || this.currentChapter.chapterOrder <= 0) && !this.jumpEnabled) {
            chapter = lookupChapter(this.novelId, this.currentChapter);
            if (chapter != null) {
                return chapter;
            }
        }
        return this.currentChapter;
    }

    @Override
    public final void onNovelCatalogItemRefreshFinish(int errorCode, String novelId, CatalogChapter originChapter, boolean syncReading) {
        // A chapter from the refresh replaces the current one and is shown from page 0 after
        // clearing all pages; otherwise the current chapter is shown again at page 0, or chosen
        // afresh when there is none.
        if (originChapter != null) {
            this.currentChapter = originChapter;
            onPageChanged(0);
        } else if (this.currentChapter != null) {
            isPageInRange(this.currentChapter.chapterOrder, 0);
        } else {
            loadCurrentChapter();
        }
    }

    @Override
    public final synchronized void onChapterReceived(int type, String novelId, CatalogChapter chapter, int pageOffset, boolean isPurchased, byte[] payload, boolean isOriginChapter) {
        // Results for another novel, for a novel with no info, or with a null chapter are dropped.
        if (StringUtils.equals(this.novelId, novelId)) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
            if (novelInfo == null) {
                return;
            }
            if (chapter != null) {
                boolean skip = false;
                if (novelInfo != null && chapter != null) {
                    // While needChapterNames is false, each result is checked against the catalog.
                    // Type-4 novels skip chapters missing from the catalog. Others skip chapters
                    // whose catalog copy is already ready, or chapters that have only a name. Any
                    // result that passes sets needChapterNames, so later results skip these
                    // checks.
                    if (this.needChapterNames) {
                        skip = false;
                    } else {
                        if (novelInfo.novelType == 4) {
                            CatalogChapter catChapter = findChapterById(chapter.chapterKey);
                            if (catChapter == null) {
                                skip = true;
                                this.needChapterNames = false;
                            } else {
                                this.needChapterNames = true;
                            }
                        } else {
                            CatalogChapter localCat = findChapterById(chapter.chapterKey);
                            if (isChapterReady(localCat)) {
                                skip = true;
                                this.needChapterNames = true;
                                novelInfo.getNovelId();
                            } else if (TextUtils.isEmpty(chapter.chapterKey) && !TextUtils.isEmpty(chapter.chapterName) && TextUtils.isEmpty(chapter.offlineFilePath)) {
                                skip = true;
                                this.needChapterNames = false;
                            } else {
                                this.needChapterNames = true;
                            }
                        }
                        // Without a catalog, the novel info is refreshed 50 ms later.
                        if (!this.jumpEnabled) {
                            mainHandler.postDelayed(new NovelRefreshTask(this, novelInfo), 50L);
                        }
                    }
                }
                if (!skip) {
                    boolean chapterChanged = false;
                    boolean pageTurning = false;
                    if (this.currentChapter != null && chapter != null) {
                        // Example: with the current order 3, receiving order 7 is a jump
                        // (lastChapterIndex becomes 7, preload is posted), receiving 4 is a
                        // chapter change, and receiving 3 is neither.
                        if (Math.abs(this.currentChapter.chapterOrder - chapter.chapterOrder) > 1) {
                            this.lastChapterIndex = chapter.chapterOrder;
                            pageTurning = true;
                        } else if (this.currentChapter.chapterOrder != chapter.chapterOrder) {
                            chapterChanged = true;
                        }
                    }
                    // Purchased chapters (except type 1 results) are stored in the chapter cache
                    // and written back to the catalog.
                    if (isPurchased && type != 1) {
                        this.chapterCache.addChapter(chapter);
                        this.catalogService.updateChapter(novelId, chapter);
                    }
                    if (type == 5) {
                        // Type 5 (missing) callbacks are delayed 500 ms; type 6 (loading) posts no
                        // task.
                        mainHandler.postDelayed(new ChapterCallbackTask(this, chapter, chapterChanged), 500L);
                    } else if (type != 6) {
                        if (isAutoBuyNeeded(NovelModel.getInstance().getNovelInfo(novelId), chapter)) {
                            String payloadStr;
                            if (payload == null) {
                                payloadStr = null;
                            } else {
                                // The payload is turned into a string with the platform default
                                // charset.
                                payloadStr = new String(payload);
                            }
                            mainHandler.post(new ShortChapterContentTask(this, type, novelId, chapter, payloadStr));
                        } else if (pageTurning) {
                            mainHandler.post(new PreloadChapterTask(this, novelId, chapter));
                        } else {
                            mainHandler.post(new ChapterReceivedTask(this, novelId, type, chapter, payload, pageOffset, isPurchased, chapterChanged));
                        }
                    }
                    // Re-triggers prefetch scheduling only for results about the current chapter,
                    // once a catalog exists, and not for type 1.
                    if (!chapterChanged && !pageTurning && this.jumpEnabled && type != 1) {
                        onChapterSelected();
                    }
                }
            }
        }
    }

    private boolean isAutoBuyNeeded(NovelInfo info, CatalogChapter chapter) {
        // True only when all hold: the chapter is unreadable, the novel is type 4, and the chapter
        // has a non-empty content URL.
        if (chapter != null && !isChapterReadable(chapter) && info != null && info.novelType == 4 && StringUtils.isNotEmpty(chapter.getContentUrl())) {
            return true;
        }
        return false;
    }

    @Override
    public final void onCatalogReceived(int resultCode, String reqId, int isJumpEnabled, List novelCatalog) {
        // Catalogs for another novel are ignored. Otherwise the catalog is stored, jumpEnabled is
        // set, and the chapter cache is copied and then cleared, so the old entries can be merged
        // back on a worker thread.
        if (this.novelId.equals(reqId)) {
            this.chapterNames = novelCatalog;
            int size = this.chapterNames != null ? this.chapterNames.size() : 0;
            int chapterIndex = -1;
            int index = -1;
            this.jumpEnabled = true;
            LinkedList cachedChapters = this.chapterCache.copyChapters();
            this.chapterCache.clear();
            if (this.needChapterNames) {
                // A failed catalog returns here, before the listener's onCatalogReceived is
                // called.
                if (resultCode != 0) {
                    return;
                }
                if (this.currentChapter != null) {
                    try {
                        this.chapterCache.addChapter(this.currentChapter);
                        this.readerListener.onNotifyUpdateReadingInfo(reqId);
                        ThreadManager.execute(new ChapterMergeTask(this, cachedChapters));
                        // An unknown order (0 or less) is resolved from the catalog; chapterIndex
                        // keeps the old order and index the new one, and index stays -1 if nothing
                        // matched.
                        if (this.currentChapter.chapterOrder <= 0) {
                            chapterIndex = this.currentChapter.chapterOrder;
                            CatalogChapter catChapter = lookupChapter(reqId, this.currentChapter);
                            if (catChapter != null) {
                                index = catChapter.chapterOrder;
                            }
                            if (index >= 0) {
                                this.currentChapter.chapterOrder = index;
                            }
                        } else {
                            index = this.currentChapter.chapterOrder;
                        }
                        this.catalogService.updateChapter(reqId, this.currentChapter);
                        onChapterSelected();
                    } catch (Exception e) {
                    }
                }
            } else {
                // The first catalog for this reader session marks names as known and then either
                // reports an empty catalog with its result code or selects a chapter, reporting
                // code 0 if none could be chosen.
                this.needChapterNames = true;
                if (size == 0) {
                    if (this.readerListener != null) {
                        this.readerListener.onChapterReceived(resultCode, reqId, this.currentChapter, null, 0, false, false, null, 0);
                    }
                } else if (!loadCurrentChapter() && this.readerListener != null) {
                    this.readerListener.onChapterReceived(0, reqId, this.currentChapter, null, 0, false, false, null, 0);
                }
            }
            if (this.readerListener != null) {
                // chapterIndex and index are -1 unless an unknown order was resolved above; when
                // the order was already known, only index is set to it.
                this.readerListener.onCatalogReceived(resultCode, isJumpEnabled, size, chapterIndex, index, reqId);
            }
        }
    }

    /**
     * Tries the chapter's key, then its id, then its name, and stops at the first match; any match
     * is added to the chapter cache.
     */
    private CatalogChapter lookupChapter(String novelId, CatalogChapter chapter) {
        CatalogChapter catChapter = null;
        if (!StringUtils.isEmpty(novelId) && chapter != null) {
            catChapter = this.catalogService.findChapterByKey(this.novelId, chapter.chapterKey);
            if (catChapter == null) {
                catChapter = this.catalogService.findChapterById(novelId, chapter.chapterId);
            }
            if (catChapter == null) {
                catChapter = this.catalogService.findChapterByName(novelId, chapter.chapterName);
            }
            if (catChapter != null) {
                this.chapterCache.addChapter(catChapter);
            }
        }
        return catChapter;
    }

    final void syncCurrentChapter() {
        if (this.currentChapter != null && !StringUtils.isEmpty(this.currentChapter.chapterKey)) {
            CatalogChapter cached = findChapterById(this.currentChapter.chapterKey);
            if (cached != null) {
                int savedOffset = this.currentChapter.readingIndex;
                this.currentChapter = cached;
                // Swaps in the cached or catalog copy but keeps the reading position: a current
                // readingIndex of 120 stays 120 on the new object.
                this.currentChapter.readingIndex = savedOffset;
            }
        }
    }

    @Override
    public final void onShuqiNovelCatalogReloadFinish(int errorCode, String novelId) {
        // On success the novel is marked as having a replaced catalog. If it is the open novel and
        // the current chapter has no URL suffix and is not downloaded, the suffix is taken from
        // the reloaded catalog and the caches are cleared. The reader then restarts, so that
        // chapter is fetched again.
        if (errorCode == 0) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
            if (novelInfo != null) {
                novelInfo.replaceCatalogCount = 1;
                NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
                if (StringUtils.equals(this.novelId, novelId) && this.currentChapter != null && StringUtils.isEmpty(this.currentChapter.contentUrlSuffix) && !this.currentChapter.isDownloaded()) {
                    CatalogChapter chapter = this.catalogService.findChapterByKey(novelId, this.currentChapter.chapterKey);
                    if (chapter != null) {
                        this.currentChapter.contentUrlSuffix = chapter.contentUrlSuffix;
                        clearPageCache();
                        this.chapterCache.clear();
                        onReaderStarted();
                    }
                }
            }
        }
    }
}
