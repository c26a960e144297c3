/*
 * Wraps condition checks around UCAssert.fail, which is called with a message only when the
 * condition does not hold.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative.asserts;

import android.os.Looper;

import com.uc.util.base.assistant.UCAssert;

/**
 * The ad code's checks of its own assumptions, reported through the app's assert helper.
 */
public final class AdAssertHelper {
    public static void mustOK(boolean condition, String message) {
        if (!condition) {
            UCAssert.fail(message);
        }
    }

    public static void mustNotNull(Object object) {
        if (object == null) {
            UCAssert.fail("must not be null");
        }
    }

    public static void mustInUiThread(String message) {
        // A thread without a looper gets null from myLooper, which differs from the main looper,
        // so it fails the check too.
        mustOK(Looper.myLooper() == Looper.getMainLooper(), message);
    }
}
