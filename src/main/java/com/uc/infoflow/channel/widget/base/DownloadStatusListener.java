/*
 * Filters download callbacks for one card widget and forwards the status and progress to its
 * updateDownloadStatus.
 */
package com.uc.infoflow.channel.widget.base;

import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

/**
 * Relays download status to the widget only for events whose key equals the widget's downloadUrl;
 * other keys are ignored.
 */
final class DownloadStatusListener implements InfoFlowDownloadListener {
   final InfoFlowCardDownloadWidget downloadWidget;

   DownloadStatusListener(InfoFlowCardDownloadWidget widget) {
      this.downloadWidget = widget;
   }

   public final void onUpdateDownloadStatus(String key, int status, float progress) {
      boolean matches = StringUtils.equals(key, this.downloadWidget.downloadUrl);
      if(matches) {
         // For status 1005 the finished task's APK file is read for its package name, which is
         // stored under the download URL.
         if(status == 1005) {
            DownloadTask task = InfoFlowDownloader.getInstance().findTask(this.downloadWidget.downloadUrl);
            if(task != null) {
               // The path is filePath and fileName joined directly, so filePath must already end
               // with a separator.
               String packageName = ChannelUtils.getPackageNameFromApk(task.info.filePath + task.info.fileName);
               KeyValueStore.setStringValue(this.downloadWidget.downloadUrl, packageName);
            }
         }

         // For status 1008 the update is dropped when the package stored for this URL is non-empty
         // and installed, so the widget keeps its current state.
         if(status == 1008) {
            String packageName = KeyValueStore.getStringValue(this.downloadWidget.downloadUrl);
            if(!StringUtils.isEmpty(packageName) && ChannelUtils.isPackageInstalled(packageName)) {
               return;
            }
         }

         this.downloadWidget.updateDownloadStatus(status, progress);
      }
   }
}
