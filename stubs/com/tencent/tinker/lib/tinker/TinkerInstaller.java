// Stand-in for the Tinker hot-patch engine: a received patch cannot be applied here, so it is refused.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

public final class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static boolean onReceiveUpgradePatch(Context context, String patchLocation) {
        Log.i("Tinker.TinkerInstaller", "patch not applied, no patch engine: " + patchLocation);
        return false;
    }
}
