// Stand-in for the barcode client: what the scan screen asks of the camera.
package com.uc.external.barcode.client.android.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

public interface CameraManagerInterface {
    boolean openDriver();

    void closeDriver();

    void setPreviewDisplay(SurfaceHolder holder);

    void conifgCamera();

    void startPreview();

    void stopPreview();

    /** The next preview frame goes to the handler as message what (obj the data, arg1 width, arg2 height). */
    void requestPreviewFrame(Handler handler, int what);

    Rect getFramingRectInPreview();

    boolean hasTorch();

    boolean isTorchEnable();

    void setTorch(boolean enabled);
}
