/*
 * Base for catalog network requests about one novel. Subclasses supply the request parameters, the
 * task name and the loading step, and report results through the notify methods. Each task
 * collects request ids, starting with the one it was created with, and every report passes the
 * whole list to the listener. That way one finished task answers each request that was folded into
 * it with addRequestId.
 */
package com.uc.infoflow.business.novel.catalog;

import java.util.ArrayList;

public abstract class NovelCatalogTask {
   static String KEY_STATUS = "status";
   protected String chapterId;
   protected String chapterKey;
   protected String chapterName;
   /**
    * Not assigned in this class; while it is null, the notify methods do nothing.
    */
   protected NovelCatalogLoader.INovelCatalogLoader listener;
   protected long lastUpdateTime;
   protected int pageSize;
   protected int requestId;
   protected int requestType;
   protected String novelId;
   protected int priority;
   /**
    * Holds at least the constructor's id; later ids are appended through addRequestId.
    */
   protected ArrayList requestIds = new ArrayList();

   public NovelCatalogTask(String novelId, int requestId, int requestType, String chapterKey, String chapterId, String chapterName, long lastUpdateTime, int pageSize) {
      this.requestId = requestId;
      this.novelId = novelId;
      this.requestIds.add(Integer.valueOf(requestId));
      this.requestType = requestType;
      this.chapterKey = chapterKey;
      this.chapterId = chapterId;
      this.chapterName = chapterName;
      this.lastUpdateTime = lastUpdateTime;
      this.pageSize = pageSize;
   }

   abstract void loadCatalog(NovelCatalogLoader.INovelCatalogLoader loader);

   public abstract String buildRequestParams();

   /**
    * Network failures are reported as code 4, the same code CatalogResponse.error uses for message
    * errors.
    */
   protected final void notifyNetworkError() {
      if(this.listener != null) {
         this.listener.onNovelNetCatalogError(this.requestIds, this.novelId, 4);
      }

   }

   /**
    * The text must be a decimal integer; anything else makes Integer.parseInt throw
    * NumberFormatException before the listener is called.
    */
   protected final void notifyErrorCode(String errorCode) {
      if(this.listener != null) {
         this.listener.onNovelNetCatalogError(this.requestIds, this.novelId, Integer.parseInt(errorCode));
      }

   }

   protected final void notifyReceived(CatalogInfo catalogInfo) {
      if(this.listener != null) {
         this.listener.onNovelNetCatalogReceived(this.requestIds, this.novelId, catalogInfo);
      }

   }

   public abstract String getTaskName();

   /**
    * Tasks of one kind for one novel share a key, so the loader queues such a task only once.
    */
   public final String getKey() {
      return this.novelId + "_" + getTaskName();
   }

   public final void updatePriority(int priority) {
      this.priority = priority;
   }

   /**
    * Duplicates are not checked, so the same id added twice is reported twice.
    */
   public final void addRequestId(int requestId) {
      this.requestIds.add(Integer.valueOf(requestId));
   }
}
