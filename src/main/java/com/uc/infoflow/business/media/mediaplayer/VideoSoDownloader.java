/*
 * Fetches a native player library into the app data directory through the shared
 * InfoFlowDownloader and reports the outcome through a VideoSoDownloadListener. The constructor
 * registers the instance as a download listener, so status callbacks can arrive as soon as it
 * exists. download() checks free space, then records the task id, md5, size and url that later
 * callbacks are matched against. When a matching task reports status 1005, the downloaded file is
 * located and handed to SoMd5CheckTask on a worker thread; status 1006 or a missing file reports
 * failure.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.os.Handler;

import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.file.FileUtils;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

public final class VideoSoDownloader
  implements InfoFlowDownloadListener
{
  VideoSoDownloadListener listener;
  int mSize;
  String soName;
  int retryCount;
  Handler mHandler;
  String downloadUrl;
  boolean isReady = false;
  boolean isDownloading = false;
  boolean downloadDone;
  String md5;
  private long startTime = 0L;
  private String downloadId;
  String cachedMd5 = null;
  /**
   * The library version being fetched, whether an archive already on disk may be used again, and
   * the CPU architecture it is built for (VideoSoUpgradeService.ARCH_*).
   */
  String version;
  boolean reuse;
  int soArch;

  /**
   * Registration with the downloader singleton happens here, so every instance receives callbacks
   * for all downloads, not only its own.
   */
  public VideoSoDownloader(VideoSoDownloadListener listener) {
    this.listener = listener;
    this.mHandler = new NovelHandler(getClass().getName());
    InfoFlowDownloader.getInstance().addListener(this);
  }

  public final void download(String id, int size, String url, String md5) {
    if (!StringUtils.isEmpty(id)) {
      // Acts as a flag: 1 only when free space is strictly above 20971520 bytes (20 × 1024 ×
      // 1024); exactly 20971520 free bytes leaves it 0 and fails.
      int i = 0;
      // more than 20 MB must be free in the data dir
      if (20971520L < FileUtils.getSDCardAvailableSize(ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext())))
        i = 1;
      if (i == 0) {
        this.listener.onSoDownloadFail();
      }
      else {
        String dataDir = ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext());
        // Once retryCount is 20 or more, u3player.so already in the data dir is deleted; the path
        // is plain concatenation, so it depends on how dataDir ends.
        if (this.retryCount >= 20)
          FileUtils.delete(dataDir + "u3player.so");

        InfoFlowDownloader.getInstance();


        InfoFlowDownloader.sendStatEvent(id, dataDir, this.soName);
        // An empty or null id skips all of this, so callbacks keep matching the previous id, if
        // any.
        this.downloadId = id;
        this.md5 = md5;
        this.mSize = size;
        this.downloadUrl = url;
        this.isDownloading = false;
        this.isReady = false;
      }
    }
  }

  static void recordStat()
  {
    KeyValueStore.setIntValue("2692979B693227B5BAD97907D129C8C8", 0);
  }

  @Override
  public final void onUpdateDownloadStatus(String id, int status, float progress)
  {
    // Callbacks for other ids are ignored, and so are all callbacks before the first accepted
    // download() call.
    if ((this.downloadId != null) && (this.downloadId.equals(id)))
      switch (status) {
       case 1005:
       {
         if (this.startTime > 0L) {
           System.currentTimeMillis();
           this.startTime = 0L;
         }
         KeyValueStore.setIntValue("2692979B693227B5BAD97907D129C8C8", 0);
         DownloadTask task = InfoFlowDownloader.getInstance().findTask(id);
         if (task != null) {
           String path = ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext()) + task.info.fileName;
           // Loaded from the store only while no md5 is held; the stored default is an empty
           // string.
           if (StringUtils.isEmpty(this.cachedMd5))
             this.cachedMd5 = KeyValueStore.getStringValue("447EC9698209622E80A965638A7007D6", "");
           File file = new File(path);
           if (!file.exists()) {
             this.listener.onSoDownloadFail();
             break;
           }
           // The check runs off the callback thread and receives this instance and the file.
           ThreadManager.execute(new SoMd5CheckTask(this, file));
         }
         break;
       }
       case 1006:
         this.listener.onSoDownloadFail();
         break;
      default:
        break;
      }
  }

  public static interface VideoSoDownloadListener
  {
    void onSoDownloadFail();

    void onSoDownloadProgress(long progress);

    void onSoDownloadSuccess();
  }
}
