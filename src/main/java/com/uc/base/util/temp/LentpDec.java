package com.uc.base.util.temp;

/**
 * The native decoder of lentp pictures (a compact image format the picture server can send).
 * Pictures are asked for in that format only while the library is loaded.
 */
public class LentpDec {

    private static Boolean sLoaded;

    /** Loads the native library once; false when the device has none. */
    public static synchronized boolean isLentpLibLoadSuccess() {
        if (sLoaded == null) {
            try {
                System.loadLibrary("lentp");
                sLoaded = Boolean.TRUE;
            } catch (Throwable t) {
                sLoaded = Boolean.FALSE;
            }
        }
        return sLoaded.booleanValue();
    }
}
