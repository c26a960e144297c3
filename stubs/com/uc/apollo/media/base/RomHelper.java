// Stand-in for the media player core's ROM checks, by the device maker's name.
package com.uc.apollo.media.base;

import android.os.Build;

public final class RomHelper {
    private RomHelper() {
    }

    /** ROMs that report the overlay permission through an application-info flag. */
    public static boolean isOverlayFlagRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** ROMs whose overlay permission is switched in the phone-manager app. */
    public static boolean isPhoneManagerRom() {
        return "Huawei".equalsIgnoreCase(Build.MANUFACTURER) || "Honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
