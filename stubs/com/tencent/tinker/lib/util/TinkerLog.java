// Stand-in for the Tinker hot-patch engine: its log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public final class TinkerLog {
    private TinkerLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
