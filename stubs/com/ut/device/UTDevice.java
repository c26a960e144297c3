// Stand-in for the device id SDK: the device id is made on this device once (random) and kept in the
// app's preferences; no server is asked.
package com.ut.device;

import android.content.Context;

public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        return a.aj(context);
    }
}
