/*
 * Tells the loader's listener that extraction succeeded, then clears isExtracting, but only after
 * the listener has returned.
 */
package com.uc.infoflow.business.media.mediaplayer;

final class SoExtractSuccessTask implements Runnable {

    final SoExtractTask extractor;


    SoExtractSuccessTask(SoExtractTask soExtractTask) {
        this.extractor = soExtractTask;
    }


    @Override
    public final void run() {
        extractor.soLoader.listener.onSoExtractSuccess();
        extractor.soLoader.isExtracting = false;
    }

}
