// Stand-in for the Taobao union SDK. No Taobao account service is reachable here: initialising fails, no
// service is handed out, so callers take their no-SDK path and no sign-in is ever granted.
package com.alimama.tunion.sdk;

import android.content.Context;
import android.util.Log;

public final class TUnionSDK {
    private static boolean debugLog;

    private TUnionSDK() {
    }

    public static void asyncInit(Context context, String appKey, String unionId, TUnionSDKInitCallback callback) {
        if (debugLog) {
            Log.d("TUnionSDK", "init refused: no account service");
        }
        if (callback != null) {
            callback.onFailure(-1, "account service not available");
        }
    }

    public static void setEnableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static <T> T getService(Class<T> serviceClass) {
        return null;
    }
}
