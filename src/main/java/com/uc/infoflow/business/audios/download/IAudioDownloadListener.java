/*
 * Callbacks AudioDownloader delivers on the UI thread; failure task info may be null.
 */
package com.uc.infoflow.business.audios.download;

import com.uc.infoflow.base.download.DownloadTaskInfo;

/**
 * 下载回调
 */
public interface IAudioDownloadListener {
    
	void onDownloadSuccess(String url, DownloadTaskInfo taskInfo);
	
	void onDownloadFail(String url, DownloadTaskInfo taskInfo);
}
