/*
 * Runnable that calls releaseAudioListeners on the InfoFlowWebWindow it holds when run.
 */
package com.uc.infoflow.webcontent.webwindow;

final class DetachRunnable implements Runnable {
    final InfoFlowWebWindow controller;

    DetachRunnable(InfoFlowWebWindow infoFlowWebWindow) {
        this.controller = infoFlowWebWindow;
    }

    @Override
    public final void run() {
        this.controller.releaseAudioListeners();
    }
}
