/*
 * Callback contract through which InfoFlowDownloader pushes each download's status and fractional
 * progress to registered objects.
 */
package com.uc.infoflow.base.download.business;

public interface InfoFlowDownloadListener {
    /**
     * Download status update listener
     * 
     * @param downloadUrl url of the download task
     * @param status status of the task
     * @param percent float value in range of [0, 1] indicating current download progress
     */
    public void onUpdateDownloadStatus(String downloadUrl, int status, float percent);
}
