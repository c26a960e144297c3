/*
 * Runs a looper thread for a DecodeHandler so decoding stays off the UI thread. run() builds the
 * handler on the new thread and then releases a one-shot latch, so getHandler blocks callers until
 * the handler exists. Callers start the thread and then call getHandler to post work or the quit
 * message.
 */
package com.uc.external.barcode.client.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.ResultPointCallback;
import com.uc.external.barcode.client.android.camera.CameraManagerInterface;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends HandlerThreadBase {

    private final CaptureController captureController;
    private Handler resultHandler;
    private Handler handler;
    private final CountDownLatch handlerLatch;
    private Bundle bundle = null;
    private CameraManagerInterface cameraManager;
    private ResultPointCallback resultPointCallback;

    DecodeThread(Bundle bundle, CaptureController captureController, Handler resultHandler, CameraManagerInterface cameraMgr,
            ResultPointCallback resultPointCallback) {
        this.bundle = bundle;
        this.captureController = captureController;
        this.resultHandler = resultHandler;
        this.cameraManager = cameraMgr;
        this.handlerLatch = new CountDownLatch(1);
        this.resultPointCallback = resultPointCallback;
    }

    @Override
    public final Handler getHandler() {
        try {
            // If the wait is interrupted, the exception is logged and the handler returned may
            // still be null.
            handlerLatch.await();
        } catch (InterruptedException e) {
            ExceptionHandler.processSilentException(e);
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(bundle, captureController, resultHandler, cameraManager, resultPointCallback);
        // The latch is released only after the handler is assigned, so waiters never see null;
        // loop then blocks until the quit message.
        handlerLatch.countDown();
        Looper.loop();
    }
}
