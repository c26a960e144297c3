// Stand-in for the device id SDK: the ids are made on this device once (random) and kept in the app's
// preferences; no server is asked.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {
    public static final int EVENT_AID_READY = 1001;
    private static final String PREFS = "ut_device";

    private UTDevice() {
    }

    private static synchronized String id(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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

    public static void getAidAsync(String appName, String token, Context context, AidCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        callback.onAidEventChanged(EVENT_AID_READY, id(context, "aid_" + appName));
    }
}
