// Stand-in for the barcode client: marks when scanning started and starts the viewfinder's animation.
package com.uc.external.barcode.client.android;

final class ScanStartTask implements Runnable {
    private final CaptureController controller;

    ScanStartTask(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.markStartTime();
        if (controller.viewfinderView != null) {
            controller.viewfinderView.setAnimating(true);
        }
    }
}
