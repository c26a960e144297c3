/*
 * Pauses the whole-novel helper's task for a novel and then reports 1004 with type 0 to the
 * service's listeners.
 */
package com.uc.infoflow.business.novel.service.download;

final class PauseTask implements Runnable {

    final NovelDownloadService service;
    final String novelId;

    PauseTask(NovelDownloadService service, String novelId) {
        this.service = service;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        this.service.novelDownloadHelper.pauseTask(this.novelId);
        this.service.notifyDownloadStatus(this.novelId, 0, 1004, 0.0f);
    }
}
