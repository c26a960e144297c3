/*
 * Runs doExtract on whatever thread runs this task, then hands the outcome to the extractor's
 * handler. On success it sets isExtracted at once and posts a SoExtractSuccessTask. On failure it
 * posts a runnable that clears isExtracting and calls the listener's onSoExtractFail.
 */
package com.uc.infoflow.business.media.mediaplayer;

/**
 * Unpacks the downloaded player library off the main thread (VideoSoExtractor.doExtract: into the
 * temporary folder, checked, then moved to its place) and reports the outcome on the extractor's
 * thread.
 */
final class SoExtractTask implements Runnable {
    final VideoSoExtractor soLoader;
    final String archivePath;
    final String destPath;
    final String tempPath;
    /**
     * Passed to doExtract unchanged; VideoSoUpgradeService passes 0.
     */
    final int level;

    SoExtractTask(VideoSoExtractor videoSoExtractor, String archivePath, String destPath, String tempPath, int level) {
        this.soLoader = videoSoExtractor;
        this.archivePath = archivePath;
        this.destPath = destPath;
        this.tempPath = tempPath;
        this.level = level;
    }

    @Override
    public final void run() {
        if (this.soLoader.doExtract(this.archivePath, this.destPath, this.tempPath, null, this.level)) {
            // Set on the worker thread before the post, so it is already true when the success
            // task runs.
            this.soLoader.isExtracted = true;
            this.soLoader.mHandler.post(new SoExtractSuccessTask(this));
        } else {
            this.soLoader.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared on the handler thread, the same thread that calls the listener next.
                    SoExtractTask.this.soLoader.isExtracting = false;
                    if (SoExtractTask.this.soLoader.listener != null) {
                        SoExtractTask.this.soLoader.listener.onSoExtractFail();
                    }
                }
            });
        }
    }
}
