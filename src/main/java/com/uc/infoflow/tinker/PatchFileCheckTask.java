/*
 * Runs on a background thread to retry installing a patch that was already downloaded. It calls
 * installPatch only if the file exists, and installPatch still checks its MD5.
 */
package com.uc.infoflow.tinker;

import java.io.File;

final class PatchFileCheckTask implements Runnable {
    final PatchManager manager;

    PatchFileCheckTask(PatchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        PatchDownloader patchDownloader = this.manager.patchDownloader;
        if (new File(patchDownloader.getPatchFilePath()).exists()) {
            this.manager.installPatch();
        }
    }
}
