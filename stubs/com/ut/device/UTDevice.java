// Stand-in for the device id SDK: getUtdid(context) is the device id, getAidAsync(appKey, token, context,
// callback) hands the app id to the callback (event 1001). Both are made on this device once (random) and
// kept in the app's preferences; no server is asked.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {
    private UTDevice() {
    }

    private static synchronized String id(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).commit();
        }
        return value;
    }

    public static String getUtdid(Context context) {
        return context == null ? null : id(context, "utdid");
    }

    public static void getAidAsync(String appKey, String token, Context context, AidCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        callback.onAidEventChanged(1001, id(context, "aid"));
    }
}
