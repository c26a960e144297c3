/*
 * Serves a novel's chapter catalog. Direct lookups go to CatalogManager and its storage. Loads,
 * saves, merges and chapter updates are posted as tasks to a catalog thread, which
 * ensureHandlerThread creates on demand and recreates after it dies. NovelCatalogLoader reports
 * network results through onNovelNetCatalogReceived and onNovelNetCatalogError, which queue
 * follow-up tasks on that thread. The static helpers take the service explicitly, read the stored
 * catalog, derive a result code and hand listener callbacks to mainHandler.
 */
package com.uc.infoflow.business.novel.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogNotice;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogResponse;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.NovelCatalogLoader;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.CatalogUpdateRecord;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Catalog work is queued on a private HandlerThread through catalogHandler. Results and listener
 * notifications are posted through mainHandler.
 */
public class NovelCatalogService extends AbstractNovelService implements NovelCatalogLoader.INovelCatalogLoader {
    public Handler catalogHandler;
    public String TAG = "NovelCatalogService";
    /**
     * Chapter whose refresh is in flight; notifyChapterRefreshFinish compares its chapterKey with
     * the stored one and then clears it.
     */
    CatalogChapter pendingChapter = null;
    /**
     * Replaced by ensureHandlerThread whenever it is null or no longer alive.
     */
    private HandlerThread handlerThread = null;
    public final CatalogManager catalogStore = new CatalogManager();
    /**
     * Built with this service as its callback, so network catalog results come back to
     * onNovelNetCatalogReceived and onNovelNetCatalogError.
     */
    final NovelCatalogLoader catalogLoader = new NovelCatalogLoader(this);
    public INovelCatalogLoadDataListener catalogLoadListener = null;

    public interface INovelCatalogReaderDataListener {
        boolean needRefreshChapterNames();

        void onCatalogReceived(int errorCode, String novelId, int catalogType, List chapters);

        void onNovelCatalogItemRefreshFinish(int errorCode, String novelId, CatalogChapter catalogChapter, boolean contentKeyChanged);
    }

    public interface INovelCatalogLoadDataListener {
        void onCatalogItemsLoadFinish(int resultCode, String novelId, CatalogNotice catalogData, long updateTime);
    }

    public interface INovelDownloadCatalogListener {
        void onCatalogItemsLoadFinish(int errorCode, String novelId);

        void onCatalogMergeContentFinish(int errorCode, String novelId);
    }

    public interface INovelUpdateRequestListener {
        void onNovelUpdateFinish(int errorCode, String novelId);
    }

    public interface IShuqiNovelCatalogReloadListener {
        void onShuqiNovelCatalogReloadFinish(int errorCode, String novelId);
    }

    public interface IUcNovelCatalogReplaceListener {
        void onUcCatalogReplaceFinish(int errorCode, String novelId);
    }

    INovelUpdateRequestListener updateRequestListener = null;
    public INovelDownloadCatalogListener downloadCatalogListener = null;
    INovelCatalogReaderDataListener readerDataListener = null;
    IUcNovelCatalogReplaceListener ucReplaceListener = null;
    IShuqiNovelCatalogReloadListener shuqiReloadListener = null;

    /**
     * Builds the update record from the stored catalog; for novelType 4, lastUpdateTime is taken
     * from the catalog info stored with type 1, when that info exists.
     */
    static CatalogUpdateRecord getNovelUpdateInfo(NovelCatalogService service, String novelId) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        CatalogUpdateRecord updateInfo = service.catalogStore.buildCatalogRecord(novelId);
        if (novelInfo != null && updateInfo != null && novelInfo.novelType == 4) {
            CatalogInfo catalogInfo = CatalogManager.getCatalogInfo(novelId, 1);
            if (catalogInfo != null) {
                updateInfo.lastUpdateTime = catalogInfo.updateTime;
            }
        }
        return updateInfo;
    }

    // Drops leading chapters that have no content key, stopping at the first null entry
    static void removeLeadingEmptyChapters(CatalogInfo catalogInfo) {
        if (catalogInfo != null) {
            List chapters = catalogInfo.items;
            if (chapters != null) {
                // Edits catalogInfo.items in place. An empty list, or a first chapter that has
                // a key, leaves the list unchanged.
                while (chapters.size() > 0) {
                    CatalogChapter first = (CatalogChapter) chapters.get(0);
                    if (first == null || !TextUtils.isEmpty(first.chapterKey)) {
                        break;
                    }
                    chapters.remove(0);
                }
            }
        }
    }

    /**
     * Reads the stored chapter names on the calling thread and posts them to the reader listener
     * task with error code 0.
     */
    static void notifyCatalogReceived(NovelCatalogService service, int callerFlag, String novelId) {
        List chapterNames = CatalogStore.queryChapterNames(novelId);
        mainHandler.post(new ReaderCatalogReceivedTask(service, chapterNames, novelId, 0, callerFlag));
    }

    static void notifyCatalogItemsLoadFinish(NovelCatalogService service, int error, String novelId) {
        // Does nothing, including the chapter-name update, unless a catalogLoadListener is set.
        if (service.catalogLoadListener != null) {
            CatalogResponse loadResult = CatalogManager.loadCatalogResult(novelId);
            // Example: error 0 with a successful load gives 0, error 0 with a failed load gives
            // the stored mErrorCode, and any nonzero error becomes 1 when offline or 3 when
            // connected.
            int resultCode = error == 0 ? !loadResult.isSuccess() ? loadResult.mErrorCode : error : !NetworkUtil.isNetworkConnected() ? 1 : 3;
            CatalogChapter lastChapter = service.catalogStore.getLastChapter(novelId);
            long updateTime = lastChapter != null ? lastChapter.chapterUpdateTime : 0L;
            mainHandler.post(new CatalogReceivedTask(service, resultCode, loadResult, novelId, updateTime));
            // Chapter names are pushed only when the reader asks for them and the stored list is
            // non-empty.
            if (service.readerDataListener != null && service.readerDataListener.needRefreshChapterNames()) {
                List chapterNames = CatalogStore.queryChapterNames(novelId);
                if (chapterNames != null && chapterNames.size() > 0) {
                    mainHandler.post(new CatalogCallbackTask(service, novelId, chapterNames));
                }
            }
        }
    }

    static void postMergeContentResult(NovelCatalogService service, String novelId) {
        mainHandler.post(new CatalogMergeFinishTask(service, 0, novelId));
    }

    /**
     * Scans from the end and returns the last chapter that has a content key, skipping null
     * entries; gives null when none has a key or the list is empty.
     */
    static CatalogChapter findLastReadableChapter(List chapters) {
        if (chapters != null && chapters.size() > 0) {
            for (int i = chapters.size() - 1; i >= 0; i--) {
                CatalogChapter chapter = (CatalogChapter) chapters.get(i);
                if (chapter != null && !StringUtils.isEmpty(chapter.chapterKey)) {
                    return chapter;
                }
            }
            return null;
        }
        return null;
    }

    static void postUpdateRequestResult(NovelCatalogService service, int error, String novelId) {
        mainHandler.post(new NovelUpdateFinishTask(service, error, novelId));
    }

    static void notifyCatalogLoadResult(NovelCatalogService service, int error, String novelId) {
        CatalogResponse loadResult = CatalogManager.loadCatalogResult(novelId);
        CatalogChapter lastChapter = service.catalogStore.getLastChapter(novelId);
        long updateTime = lastChapter != null ? lastChapter.chapterUpdateTime : 0L;
        List chapterNames = CatalogStore.queryChapterNames(novelId);
        // Unlike notifyCatalogItemsLoadFinish, a successful stored load wins, so error 5 with a
        // successful load still gives 0. Otherwise error 0 yields mErrorCode, and a nonzero error
        // yields 1 when offline or 3 when connected.
        int resultCode = loadResult.isSuccess() ? 0 : error == 0 ? loadResult.mErrorCode : !NetworkUtil.isNetworkConnected() ? 1 : 3;
        mainHandler.post(new CatalogLoadResultTask(service, resultCode, loadResult, novelId, updateTime, error, chapterNames));
    }

    static void postDownloadCatalogResult(NovelCatalogService service, int error, String novelId) {
        mainHandler.post(new CatalogItemsLoadTask(service, error, novelId));
    }

    static void notifyChapterRefreshFinish(NovelCatalogService service, int error, String novelId) {
        if (service.pendingChapter != null) {
            String oldContentKey = service.pendingChapter.chapterKey;
            int chapterIndex = service.pendingChapter.chapterOrder;
            CatalogChapter chapter = service.catalogStore.getChapter(novelId, chapterIndex);
            // True only when the refreshed chapter has a non-empty key that differs from the old
            // one: "a" to "b" counts as a change, and "a" to an empty key does not.
            boolean contentKeyChanged = chapter != null && !TextUtils.isEmpty(chapter.chapterKey) && !chapter.chapterKey.equals(oldContentKey);
            List chapterNames = CatalogStore.queryChapterNames(novelId);
            mainHandler.post(new CatalogItemRefreshTask(service, error, novelId, chapter, contentKeyChanged, chapterNames));
        }
        // Cleared in every case, so a later result is not matched against this chapter.
        service.pendingChapter = null;
    }

    static void postShuqiReloadResult(NovelCatalogService service, int error, String novelId) {
        mainHandler.post(new ShuqiReloadFinishTask(service, error, novelId));
    }

    /**
     * Calls the listener directly on the current thread rather than through mainHandler; off Wi-Fi
     * the code is forced to 1 whatever error was.
     */
    static void notifyUcCatalogReplaceFinish(NovelCatalogService service, int error, String novelId) {
        if (service.ucReplaceListener != null) {
            int resultCode = !NetworkUtil.isWifiNetwork() ? 1 : error;
            service.ucReplaceListener.onUcCatalogReplaceFinish(resultCode, novelId);
        }
    }

    /**
     * Reads the catalog from the novel's local info file; an empty novelId or a missing file gives
     * null.
     */
    static CatalogInfo loadLocalCatalogInfo(String novelId) {
        if (!StringUtils.isEmpty(novelId)) {
            String path = NovelDataHelper.getNovelDir(novelId)
                    + NovelDataHelper.getInfoFilePath(novelId);
            if (new File(path).exists()) {
                return NovelDataHelper.loadCatalog(path);
            }
        }
        return null;
    }

    public NovelCatalogService(INovelDispatcherServiceCallback novelService) {
        super(novelService);
    }

    public final CatalogChapter getChapterByIndex(String novelId, int chapterIndex) {
        return this.catalogStore.getChapter(novelId, chapterIndex);
    }

    /**
     * An empty novelId or contentKey returns null without querying storage.
     */
    public final CatalogChapter findChapterByKey(String novelId, String contentKey) {
        if (StringUtils.isEmpty(novelId) || StringUtils.isEmpty(contentKey)) {
            return null;
        }
        return this.catalogStore.catalogStorage.queryChapterByContentKey(novelId, contentKey);
    }

    public final CatalogChapter findChapterById(String novelId, String chapterId) {
        if (StringUtils.isEmpty(novelId) || StringUtils.isEmpty(chapterId)) {
            return null;
        }
        return this.catalogStore.catalogStorage.queryChapter(novelId, "chapterId = '" + CatalogStore.getValue(chapterId) + "'");
    }

    public final CatalogChapter findChapterByName(String novelId, String chapterName) {
        return this.catalogStore.catalogStorage.queryChapter(novelId, "chapterName = '" + CatalogStore.getValue(chapterName) + "'");
    }

    public final CatalogChapter getLastChapter(String novelId) {
        return this.catalogStore.getLastChapter(novelId);
    }

    /**
     * A priority load runs the loader at once on the calling thread; otherwise the load is queued
     * behind earlier catalog tasks.
     */
    public final void loadCatalog(String novelId, boolean isPriority, int callerFlag) {
        ensureHandlerThread();
        if (isPriority) {
            this.catalogLoader.loadCatalog(novelId, callerFlag);
        } else {
            this.catalogHandler.post(new CatalogLoadTask(this, novelId, callerFlag));
        }
    }

    /**
     * Writes the chapters' offline ranges on the catalog thread.
     */
    public final void saveChapterList(String novelId, List chapters) {
        ensureHandlerThread();
        this.catalogHandler.post(new CatalogSaveTask(this, novelId, chapters));
    }

    /**
     * Merges a downloaded catalog's chapters into the stored one on the catalog thread.
     */
    public final void combineCatalogContent(String novelId, List chapters) {
        ensureHandlerThread();
        this.catalogHandler.post(new CatalogCombineTask(this, novelId, chapters));
    }

    /**
     * Cancels tasks pending in the loader; tasks already posted to catalogHandler are not removed
     * here.
     */
    public final void cancelPendingRequests() {
        this.catalogLoader.cancelPendingTasks();
    }

    final void requestCatalogRefresh(String novelId) {
        ensureHandlerThread();
        this.catalogHandler.post(new CatalogUpdateCheckTask(this, novelId));
    }

    /**
     * An empty novelId is ignored and nothing is queued.
     */
    public final void updateChapter(String novelId, CatalogChapter chapter) {
        if (!TextUtils.isEmpty(novelId)) {
            ensureHandlerThread();
            this.catalogHandler.post(new ChapterUpdateTask(this, novelId, chapter));
        }
    }

    /**
     * Synchronized so concurrent callers cannot start two threads. A fresh handler is bound to the
     * new thread's looper, and every method here that posts to catalogHandler calls this first.
     */
    public final synchronized void ensureHandlerThread() {
        if (this.handlerThread == null || !this.handlerThread.isAlive() || this.catalogHandler == null) {
            this.handlerThread = new HandlerThread(NovelCatalogService.class.getSimpleName(), 5);
            this.handlerThread.start();
            this.catalogHandler = new CatalogHandler(NovelCatalogService.class.getSimpleName() + "1",
                    this.handlerThread.getLooper());
        }
    }

    @Override
    public void onNovelNetCatalogReceived(ArrayList pageChapters, String novelId, CatalogInfo catalogInfo) {
        ensureHandlerThread();
        this.catalogHandler.post(new NetCatalogReceivedTask(this, novelId, catalogInfo, pageChapters));
    }

    @Override
    public void onNovelNetCatalogError(ArrayList pageChapters, String novelId, int error) {
        if (NetworkUtil.isNetworkConnected() && error == 4 && pageChapters != null && pageChapters.size() > 0) {
            Iterator it = pageChapters.iterator();
            while (it.hasNext()) {
                if (((Integer) it.next()).intValue() != 5) {
                    break;
                }
            }
        }
        // The error task is queued on the catalog thread whatever the error value.
        ensureHandlerThread();
        this.catalogHandler.post(new NetCatalogErrorTask(this, pageChapters, novelId, error));
    }

    /**
     * Binds a NovelHandler to the catalog thread's looper and leaves its message handling
     * unchanged.
     */
    private final class CatalogHandler extends NovelHandler {
        public CatalogHandler(String name, Looper looper) {
            super(name, looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
