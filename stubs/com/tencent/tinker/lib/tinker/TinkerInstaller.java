// Stand-in for the Tinker hot-patch engine: onReceiveUpgradePatch(context, path) is handed a received
// patch. No patch engine runs here, so the patch is refused and left where it is.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

public final class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static void onReceiveUpgradePatch(Context context, String patchPath) {
        // Only logs here; the real installer starts the patch service to apply the patch.
        Log.i("Tinker", "patch not applied, no patch engine: " + patchPath);
    }
}
