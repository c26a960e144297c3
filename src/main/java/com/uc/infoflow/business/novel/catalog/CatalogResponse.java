package com.uc.infoflow.business.novel.catalog;

import com.uc.infoflow.business.novel.util.NovelDebugLog;

/**
 * Outcome of a catalog request. It holds either data on success, a numeric error code, or an error
 * message, which always gets code 4. Instances come only from the three static factories.
 */
public final class CatalogResponse {
   private String mErrorMessage = "";
   public Object data;
   public int mErrorCode = -1;

   /**
    * Passing -1 here yields a response that isSuccess reports as successful.
    */
   private CatalogResponse(int errorCode) {
      this.mErrorCode = errorCode;
   }

   private CatalogResponse(Object data) {
      this.data = data;
   }

   private CatalogResponse(String errorMessage) {
      this.mErrorMessage = errorMessage;
      this.mErrorCode = 4;
   }

   public static CatalogResponse success(Object data) {
      return new CatalogResponse(data);
   }

   public static CatalogResponse errorCode(int errorCode) {
      return new CatalogResponse(errorCode);
   }

   public static CatalogResponse error(String errorMessage) {
      return new CatalogResponse(errorMessage);
   }

   /**
    * Static and not tied to any response; it only writes the message to the debug log under the
    * tag "novel_catalog".
    */
   public static void logError(String errorMessage) {
      NovelDebugLog.sdLogD("novel_catalog", errorMessage);
   }

   /**
    * Success depends only on the code being -1. So success counts even with null data, while
    * error(String) carries code 4 (other failures) and does not.
    */
   public final boolean isSuccess() {
      boolean success;
      if(this.mErrorCode == -1) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }
}
