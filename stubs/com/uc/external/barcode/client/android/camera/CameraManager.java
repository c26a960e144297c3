// Stand-in for the barcode client: drives the back camera through android.hardware.Camera, and maps the
// viewfinder frame from screen pixels to preview pixels.
package com.uc.external.barcode.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager implements CameraManagerInterface {
    private final Context context;
    private final Rect framingRect;
    private Camera camera;
    private boolean previewing;
    private boolean torchOn;

    public CameraManager(Context context, Rect framingRect) {
        this.context = context;
        this.framingRect = framingRect;
    }

    @Override
    public synchronized boolean openDriver() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera != null;
    }

    @Override
    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public synchronized void setPreviewDisplay(SurfaceHolder holder) {
        if (openDriver()) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public synchronized void conifgCamera() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
    }

    @Override
    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    @Override
    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    @Override
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    @Override
    public synchronized Rect getFramingRectInPreview() {
        if (framingRect == null) {
            return null;
        }
        if (camera == null) {
            return new Rect(framingRect);
        }
        Camera.Size preview = camera.getParameters().getPreviewSize();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect(framingRect);
        rect.left = rect.left * preview.width / screenWidth;
        rect.right = rect.right * preview.width / screenWidth;
        rect.top = rect.top * preview.height / screenHeight;
        rect.bottom = rect.bottom * preview.height / screenHeight;
        return rect;
    }

    @Override
    public synchronized boolean hasTorch() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public synchronized boolean isTorchEnable() {
        return torchOn;
    }

    @Override
    public synchronized void setTorch(boolean enabled) {
        if (camera == null || !hasTorch()) {
            torchOn = false;
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = enabled;
    }
}
