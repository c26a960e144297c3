// Stand-in for the barcode client: opens the camera off the main thread, then starts the preview on the
// viewfinder surface (at once when it exists, else when it is made).
package com.uc.external.barcode.client.android;

import android.view.SurfaceHolder;

import com.uc.external.barcode.common.AsyncTask;

final class SearchTask extends AsyncTask {
    private final CaptureController controller;

    SearchTask(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    protected Object doInBackground() {
        return Boolean.valueOf(controller.cameraManager.openDriver());
    }

    @Override
    protected void onPostExecute(Object opened) {
        if (!Boolean.TRUE.equals(opened)) {
            controller.finishWithResult(android.app.Activity.RESULT_CANCELED, null);
            return;
        }
        SurfaceHolder holder = controller.getSurfaceHolder();
        if (controller.hasSurface) {
            controller.cameraManager.setPreviewDisplay(holder);
            controller.configureCamera();
            controller.cameraManager.startPreview();
            if (controller.captureHandler != null) {
                controller.captureHandler.restartPreviewAndDecode();
            }
        } else {
            holder.addCallback(controller);
        }
    }
}
