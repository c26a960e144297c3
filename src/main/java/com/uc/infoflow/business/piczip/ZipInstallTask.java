/*
 * Worker-thread job for status 1005. It installs the archive first and only then posts the status
 * to UI listeners, so they hear of it after unpacking has been attempted.
 */
package com.uc.infoflow.business.piczip;

final class ZipInstallTask implements Runnable {
    final PicZipManager manager;
    final String url;
    final int status;
    final float progress;

    ZipInstallTask(PicZipManager picZipManager, String url, int status, float progress) {
        this.manager = picZipManager;
        this.url = url;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public final void run() {
        PicZipManager.installDownloadedZip(this.manager, this.url);
        this.manager.postStatusUpdate(this.url, this.status, this.progress);
    }
}
