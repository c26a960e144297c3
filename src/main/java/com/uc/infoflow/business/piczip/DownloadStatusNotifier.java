/*
 * Runnable that PicZipManager.postStatusUpdate posts to the UI thread to hand one download status
 * update to every listener still registered on the manager.
 */
package com.uc.infoflow.business.piczip;

import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;

import java.lang.ref.WeakReference;

final class DownloadStatusNotifier implements Runnable {
    final PicZipManager manager;
    final String url;
    final int status;
    final float progress;

    DownloadStatusNotifier(PicZipManager picZipManager, String url, int status, float progress) {
        this.manager = picZipManager;
        this.url = url;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Listeners are held as weak references, so an entry whose listener has been garbage
        // collected is skipped. The entry itself stays in the list.
        if (this.manager.listeners != null && !this.manager.listeners.isEmpty()) {
            for (int i = 0; i < this.manager.listeners.size(); i++) {
                InfoFlowDownloadListener infoFlowDownloadListener = (InfoFlowDownloadListener) ((WeakReference) this.manager.listeners.get(i)).get();
                if (infoFlowDownloadListener != null) {
                    infoFlowDownloadListener.onUpdateDownloadStatus(this.url, this.status, this.progress);
                }
            }
        }
    }
}
