/*
 * Save job posted by DownloadRecordManager.save. It writes the manager's offlineNovels as they are
 * when it runs, not as they were when it was posted.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.util.base.thread.ThreadManager;

final class OfflineListSaveTask extends ThreadManager.RunnableEx {
    final DownloadRecordManager offlineManager;

    OfflineListSaveTask(DownloadRecordManager downloadRecordManager) {
        this.offlineManager = downloadRecordManager;
    }

    @Override
    public final void run() {
        NovelLocalStore.getInstance();
        NovelLocalStore.saveOfflineList(this.offlineManager.offlineNovels);
    }
}
