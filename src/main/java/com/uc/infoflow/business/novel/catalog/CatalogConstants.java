/*
 * Presents the novel catalog window and links the catalog view to the catalog, reader and download
 * services. openWindow registers this object as the catalog service's load listener, starts a
 * catalog load and, for novel type 4, also starts background download-status and offline-size work
 * before showing the view. The finished load comes back through onCatalogItemsLoadFinish. That
 * method drops results for any novel other than the one on screen, and repairs the current
 * chapter's order and download fields from the stored catalog before notifying the view. The
 * catalog order flag lives in NovelSettings and is saved through them.
 */
package com.uc.infoflow.business.novel.catalog;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.NovelHandler;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.NovelShelfController;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.AbstractNovelReaderService;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.download.AbstractNovelDownloadHelper;
import com.uc.infoflow.business.novel.service.download.ContentInfoFetchTask;
import com.uc.infoflow.business.novel.service.download.DownloadStatusTask;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public class CatalogConstants implements INovelCatalogContract.INovelCatalogPresenter,
      NovelCatalogService.INovelCatalogLoadDataListener {

   /**
    * Static, so every presenter instance shares one handler bound to the main looper.
    */
   protected static Handler handler = new NovelHandler(CatalogConstants.class.getSimpleName(), Looper.getMainLooper());
   INovelDispatcherServiceCallback dispatcherCallback;
   public INovelCatalogContract.INovelCatalogView catalogView;
   IUiObserver uiObserver;
   int viewType;

   /**
    * Registers itself as the view's presenter right away, so catalogView must not be null.
    */
   public CatalogConstants(INovelCatalogContract.INovelCatalogView catalogView, INovelDispatcherServiceCallback dispatcherCallback, IUiObserver uiObserver) {
      this.catalogView = catalogView;
      this.catalogView.setPresenter(this);
      this.dispatcherCallback = dispatcherCallback;
      this.uiObserver = uiObserver;
   }

   public void openWindow() {
   }

   public void exitWindow() {
   }

   /**
    * A null novelInfo does nothing at all, not even entering the view.
    */
   public void openWindow(NovelInfo novelInfo, int viewType) {
      if(novelInfo != null) {
         this.viewType = viewType;
         NovelCatalogService catalogService = this.dispatcherCallback.getNovelCatalogService();
         if(catalogService != null) {
            // The listener is set before loadCatalog so that the finished load reaches
            // onCatalogItemsLoadFinish on this presenter.
            catalogService.catalogLoadListener = this;
         }

         catalogService = this.dispatcherCallback.getNovelCatalogService();
         if(catalogService != null) {
            catalogService.loadCatalog(novelInfo.getNovelId(), false, 2);
            // Download status and offline-size work is started only for novels of type 4.
            if(novelInfo.novelType == 4) {
               NovelShelfController shelfController = NovelShelfController.getInstance();
               String novelId = novelInfo.getNovelId();
               if(!StringUtils.isEmpty(novelId)) {
                  NovelDownloadService downloadService = shelfController.dispatcherCallback.getNovelDownloadService();
                  if(downloadService != null) {
                     NovelInfo storedInfo = NovelModel.getInstance().getNovelInfo(novelId);
                     if(storedInfo != null) {
                        AbstractNovelDownloadHelper.TaskState downloadInfo = downloadService.chapterDownloadHelper.getState(novelId);
                        // Download status is computed off the calling thread from the stored
                        // NovelInfo and the helper's task state.
                        ThreadManager.execute(new DownloadStatusTask(downloadService, storedInfo, downloadInfo, novelId));
                     }
                  }
               }

               // Offline size is fetched only for pay mode 3 when no offline file exists and the
               // size is still unknown. DownloadInfoCallback receives the result.
               if(novelInfo != null && novelInfo.novelType == 4 && novelInfo.payMode == 3 && !novelInfo.checkOfflineFile() && StringUtils.isEmpty(novelInfo.offlineSize)) {
                  NovelDownloadService downloadService = this.dispatcherCallback.getNovelDownloadService();
                  DownloadInfoCallback callback = new DownloadInfoCallback(this, novelInfo);
                  ThreadManager.post(ThreadManager.THREAD_WORK, new ContentInfoFetchTask(downloadService, novelInfo, callback));
               }
            }
         }

         // Runs even when the catalog service is missing; the catalog content itself arrives later
         // through the load callback.
         this.catalogView.enterCatalogView(novelInfo, viewType);
      }

   }

   public boolean isCatalogOrder() {
      return NovelSettings.getInstance().settings.downloadInfo.catalogOrder;
   }

   /**
    * Updates the in-memory flag and its "true"/"false" copy in the extras map, then persists both
    * with save().
    */
   public void setCatalogOrder(boolean catalogOrder) {
      NovelSettings settings = NovelSettings.getInstance();
      settings.settings.downloadInfo.catalogOrder = catalogOrder;
      String value = Boolean.valueOf(catalogOrder).toString();
      settings.settings.extras.put("novel_catalog_order_key", value);
      settings.save();
   }

   public void onCatalogItemClicked(NovelInfo novelInfo, String sourceId, int chapterOrder) {
      if(novelInfo != null) {
         // Negative orders are ignored, such as the -1 a CatalogItem built without a chapter
         // keeps.
         if(chapterOrder >= 0) {
            ThreadManager.execute(new CatalogRefreshTask(this, novelInfo, chapterOrder));
         }

      }
   }

   public void onCatalogWindowOpen(NovelInfo novelInfo) {
   }

   /**
    * Posts the state check to the work thread instead of running it on the caller's thread.
    */
   public void onCatalogDataState(NovelInfo novelInfo) {
      if(novelInfo != null) {
         String novelId = novelInfo.getNovelId();
         ThreadManager.post(ThreadManager.THREAD_WORK, new CatalogStateTask(this, novelId));
      }
   }

   public void onCatalogTitleBackClicked() {
      this.uiObserver.handleAction(2013, null, null);
   }

   public void onCatalogDownloadClicked(NovelInfo novelInfo, boolean fromUser, int position, boolean skipNetworkCheck) {
      // With skipNetworkCheck the download request goes out even while offline; otherwise a
      // missing network only shows a toast.
      if(skipNetworkCheck) {
         NovelShelfController.getInstance().processNovelDownloadRequest(novelInfo, 260);
      } else {
         if(NetworkUtil.isNetworkConnected()) {
            NovelShelfController.getInstance().processNovelDownloadRequest(novelInfo, 260);
         } else {
            ToastManager.getInstance().show(ResTools.getUCString(R.string.novel_neterror), 0);
         }

      }
   }

   public void doRefresh(NovelInfo novelInfo) {
      if(novelInfo != null) {
         NovelCatalogService catalogService = this.dispatcherCallback.getNovelCatalogService();
         // Forces a reload of the catalog; cloud-type novels are never reloaded here.
         if(catalogService != null && !novelInfo.isCloudType()) {
            catalogService.loadCatalog(novelInfo.getNovelId(), true, 3);
         }

      }
   }

   public void onCatalogItemsLoadFinish(int errorCode, String novelId, CatalogNotice notice, long updateTime) {
      if(this.catalogView != null) {
         NovelInfo novelInfo = this.catalogView.getNovelInfo();
         // A late result for a novel the view no longer shows is dropped silently.
         if(novelInfo != null && StringUtils.equals(novelId, novelInfo.getNovelId())) {
            if(errorCode != 0) {
               this.catalogView.onCatalogLoadError(errorCode);
            } else {
               CatalogChapter chapter = null;
               // Uses the reader service's current chapter and falls back to the chapter stored on
               // the novel. The chapter stays null when no reader service exists for this type.
               AbstractNovelReaderService readerService = this.dispatcherCallback.getNovelReaderService(novelInfo.novelType);
               if(readerService != null) {
                  chapter = readerService.getCurrentChapter();
                  if(chapter == null) {
                     chapter = novelInfo.getChapterInfo();
                  }
               }

               // An order of -1 is filled from the stored chapter with the same key, along with
               // its download fields, and the reading info is then saved to the model. When no
               // stored chapter matches, the chapter is passed on unchanged.
               if(chapter != null && chapter.chapterOrder == -1) {
                  novelId = novelInfo.getNovelId();
                  String chapterKey = chapter.chapterKey;
                  CatalogChapter storedChapter = this.dispatcherCallback.getNovelCatalogService().findChapterByKey(novelId, chapterKey);
                  if(storedChapter != null) {
                     chapter.offlineFilePath = storedChapter.offlineFilePath;
                     chapter.downloadState = storedChapter.downloadState;
                     chapter.downloadProgress = storedChapter.downloadProgress;
                     chapter.chapterOrder = storedChapter.chapterOrder;
                     novelInfo.setReadingInfo(chapter);
                     NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
                  }
               }

               // The view is notified even when the chapter is null.
               this.catalogView.onNotifyCatalog(notice, chapter, updateTime);
            }
         }
      }

   }
}
