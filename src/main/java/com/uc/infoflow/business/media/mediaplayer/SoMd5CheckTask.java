/*
 * Checks a downloaded library file against the downloader's expected MD5. On a match it reports
 * success directly. On a mismatch it deletes the file and posts either a retry or a failure task
 * to the downloader's handler.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.util.base.file.FileUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class SoMd5CheckTask implements Runnable {

    final VideoSoDownloader downloader;
    final File soFile;


    SoMd5CheckTask(VideoSoDownloader downloader, File file) {
        this.downloader = downloader;
        this.soFile = file;
    }


    @Override
    public final void run() {
        try {
            // An empty expected MD5 skips the check and counts as success. Success is reported on
            // the thread running this task, not posted through the handler.
            if (StringUtils.isEmpty(downloader.md5) || FileUtils.checkFileMd5(soFile, downloader.md5, 5000L)) {
                downloader.listener.onSoDownloadSuccess();
                return;
            }

            // so下载md5校验失败，删除so
            FileUtils.delete(soFile);
            // 重试so下载流程
            if (!StringUtils.isEmpty(downloader.downloadUrl)) {
                // A retry is possible only while a download URL is known. Without one, the failure
                // is reported instead.
                downloader.mHandler.post(new SoDownloadRetryTask(this));
            } else {
                downloader.mHandler.post(new SoDownloadFailTask(this));
            }
        } catch (Exception e) {
            // Any exception is handled silently, so in that case neither success, retry nor
            // failure reaches the listener.
            ExceptionHandler.processSilentException(e);
        }
    }

}
