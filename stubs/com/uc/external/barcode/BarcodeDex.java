// Stand-in for the barcode module's entry, which the host looks up by name: makes the capture worker.
package com.uc.external.barcode;

import android.app.Activity;

import com.uc.external.barcode.client.android.CaptureController;
import com.uc.infoflow.business.barcode.ICaptureWorker;

public final class BarcodeDex {
    private BarcodeDex() {
    }

    static ICaptureWorker createCaptureWorker(Activity activity) {
        return new CaptureController(activity);
    }
}
