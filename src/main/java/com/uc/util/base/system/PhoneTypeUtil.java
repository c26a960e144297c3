/*
 * Reads the build's manufacturer, brand and model, plus one system property, to sort the device
 * into a maker family or to test for a particular make or system version. Every check lowercases
 * with an English locale and treats a missing value as no match.
 */
package com.uc.util.base.system;

import android.os.Build;

import java.util.Locale;

/**
 * The make of the phone and of its system, for work-arounds some makes need.
 */
public class PhoneTypeUtil {

    public enum PhoneType {
        XIAOMI, MEIZU, OPPO, VIVO, HUAWEI, SAMSUNG, OTHER
    }

    /**
     * A null value becomes an empty string, so the contains checks below simply fail.
     * Locale.ENGLISH keeps the lowercasing free of locale rules such as the Turkish dotless i.
     */
    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
    }

    /** The make from the build's manufacturer; the argument is not used. */
    public static PhoneType getCurrentPhoneType(int unused) {
        String maker = manufacturer();
        // The checks run in this order and the first substring hit wins; a name that matches none
        // of them gives OTHER.
        if (maker.contains("xiaomi")) {
            return PhoneType.XIAOMI;
        } else if (maker.contains("meizu")) {
            return PhoneType.MEIZU;
        } else if (maker.contains("oppo")) {
            return PhoneType.OPPO;
        } else if (maker.contains("vivo")) {
            return PhoneType.VIVO;
        } else if (maker.contains("huawei")) {
            return PhoneType.HUAWEI;
        } else if (maker.contains("samsung")) {
            return PhoneType.SAMSUNG;
        }
        return PhoneType.OTHER;
    }

    public static boolean isMIBrand() {
        // This reads BRAND, while isMIPhone reads MANUFACTURER, so the two checks can disagree on
        // the same device.
        return Build.BRAND != null && Build.BRAND.toLowerCase(Locale.ENGLISH).contains("xiaomi");
    }

    public static boolean isMIPhone() {
        return manufacturer().contains("xiaomi");
    }

    /** Whether the system is MIUI V5 or later, read from ro.miui.ui.version.name ("V5", "V12"). */
    public static boolean isMIUISystemV5OrAbove() {
        String version = SystemProperties.get("ro.miui.ui.version.name", "");
        if (version == null || !version.startsWith("V")) {
            return false;
        }
        try {
            // "V12" parses to 12, so the result is true, and "V4" gives false. "V" and "V12.5"
            // both throw NumberFormatException and give false.
            return Integer.parseInt(version.substring(1)) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isMeizuMXSeries() {
        return manufacturer().contains("meizu") && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ENGLISH).startsWith("mx");
    }
}
