// Stand-in for the barcode client: runs a scan. It starts the decode thread, feeds it preview frames,
// and takes its answers: a code that is an address closes the screen with it (result type 2); any other
// code is shown in the result dialog; a miss asks for the next frame. Picked pictures go to the decode
// thread too.
package com.uc.external.barcode.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.uc.external.barcode.BarcodeResult;
import com.uc.external.barcode.client.android.camera.CameraManagerInterface;
import com.uc.infoflow.R;

import java.util.Locale;

final class CaptureHandler extends Handler {
    static final int MSG_DECODE_FRAME = -838860784;
    static final int MSG_DECODE_PICKED = -838860799;
    static final int MSG_DECODE_SUCCEEDED = -838860783;
    static final int MSG_DECODE_FAILED = -838860782;
    static final int MSG_PICKED_BITMAP = -838860798;

    private final CaptureController controller;
    final CameraManagerInterface cameraManager;
    final DecodeThread decodeThread;
    private boolean scanning;

    CaptureHandler(CaptureController controller, CameraManagerInterface cameraManager) {
        super(Looper.getMainLooper());
        this.controller = controller;
        this.cameraManager = cameraManager;
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_from_local", false);
        this.decodeThread = new DecodeThread(bundle, controller, this, cameraManager, controller.viewfinderView);
        this.decodeThread.start();
    }

    void restartPreviewAndDecode() {
        scanning = true;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE_FRAME);
        if (controller.viewfinderView != null) {
            controller.viewfinderView.setAnimating(true);
            post(new ViewfinderRefresher(controller.viewfinderView));
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.button_local) {
            Message.obtain(decodeThread.getHandler(), MSG_DECODE_PICKED, message.obj).sendToTarget();
            return;
        }
        switch (message.what) {
            case MSG_PICKED_BITMAP:
                controller.pendingBitmap = (Bitmap) message.obj;
                if (controller.selectedPicView != null) {
                    controller.selectedPicView.setImageBitmap(controller.pendingBitmap);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                scanning = false;
                handleResult((BarcodeResult) message.obj);
                break;
            case MSG_DECODE_FAILED:
                if (controller.pickingLocalImage) {
                    // A picked picture without a code shows the failure view until the next touch.
                    if (controller.localViewsInflated) {
                        controller.loadingView.stopSpinning();
                        controller.scanningView.setVisibility(View.INVISIBLE);
                        controller.scanFailView.setVisibility(View.VISIBLE);
                    }
                } else if (scanning) {
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE_FRAME);
                }
                break;
            default:
                break;
        }
    }

    private void handleResult(BarcodeResult result) {
        if (result == null) {
            return;
        }
        controller.lastResult = result;
        if (controller.inactivityTimer != null) {
            controller.inactivityTimer.start();
        }
        if (controller.viewfinderView != null) {
            controller.viewfinderView.setAnimating(false);
        }
        String text = result.text == null ? "" : result.text.trim();
        if (isAddress(text)) {
            Intent intent = new Intent();
            intent.putExtra("barcode_result_type", 2);
            // an address given without a scheme (www.) is a web address
            intent.putExtra("barcode_result_string_uri", text.toLowerCase(Locale.US).startsWith("www.") ? "http://" + text : text);
            controller.finishWithResult(Activity.RESULT_OK, intent);
            return;
        }
        controller.setResultVisibility(View.VISIBLE);
        CaptureController.showMessageDialog(controller, text);
    }

    private static boolean isAddress(String text) {
        String lower = text.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("url:")
                || lower.startsWith("infoflow:") || lower.startsWith("www.");
    }
}
