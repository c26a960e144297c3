/*
 * Decodes lentp pictures through a native library. The library is loaded on the first check and
 * the outcome is cached for the process. getBitmap repeats that check before each decode, so a
 * failed load gives null pictures and never a native call.
 */
package com.uc.base.util.temp;

import android.graphics.Bitmap;

/**
 * The native decoder of lentp pictures (a compact image format the picture server can send).
 * Pictures are asked for in that format only while the library is loaded.
 */
public class LentpDec {

    /**
     * Null until the first check; after it, the load outcome, which is never retried.
     */
    private static Boolean sLoaded;

    /** Loads the native library once; false when the device has none. */
    public static synchronized boolean isLentpLibLoadSuccess() {
        if (sLoaded == null) {
            try {
                // Any Throwable is caught, not just UnsatisfiedLinkError, so a missing or broken
                // library only turns the format off.
                System.loadLibrary("lentp");
                sLoaded = Boolean.TRUE;
            } catch (Throwable t) {
                sLoaded = Boolean.FALSE;
            }
        }
        return sLoaded.booleanValue();
    }

    /** Decodes a lentp picture; null when the library is not loaded or the data does not decode. */
    public static Bitmap getBitmap(byte[] data) {
        if (data == null || !isLentpLibLoadSuccess()) {
            return null;
        }
        return nativeDecode(data);
    }

    private static native Bitmap nativeDecode(byte[] data);
}
