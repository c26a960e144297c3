// Stand-in for the QQ connect SDK: its log (i logs at info level).
package com.tencent.open.log;

import android.util.Log;

public final class SLog {
    private SLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
