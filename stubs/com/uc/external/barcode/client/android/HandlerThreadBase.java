// Stand-in for the barcode client: a thread that runs its own handler; localDecodeToken marks the
// time-out of a picture decode.
package com.uc.external.barcode.client.android;

import android.os.Handler;

abstract class HandlerThreadBase extends Thread {
    static final Object localDecodeToken = new Object();

    HandlerThreadBase() {
        super("BarcodeDecodeThread");
    }

    public abstract Handler getHandler();
}
