// Stand-in for the link activation SDK: logs failures it swallows.
package com.uc.channelsdk.base.exception;

import android.util.Log;

public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void processSilentException(Throwable t) {
        Log.w("ChannelSDK", "silent exception", t);
    }
}
