// Stand-in for the Tinker hot-patch engine: J(context, path) is handed a received patch. No patch engine
// runs here, so the patch is refused and left where it is.
package com.tencent.tinker.lib.b;

import android.content.Context;
import android.util.Log;

public final class c {
    private c() {
    }

    public static boolean J(Context context, String patchPath) {
        Log.i("Tinker", "patch not applied, no patch engine: " + patchPath);
        return false;
    }
}
