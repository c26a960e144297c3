// Stand-in for the QQ connect SDK: its log, under the short name its callers use (c logs at info level).
package com.tencent.open.a;

import android.util.Log;

public final class f {
    private f() {
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
