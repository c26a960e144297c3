// Stand-in for the web view core's global settings: the values are kept; the system core has no
// image-quality, night-mode or rule switches of its own.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public final class UCSettings {
    private static final Map<String, String> values = new HashMap<String, String>();
    private static int imageQuality = 2;
    private static boolean nightMode;

    private UCSettings() {
    }

    public static synchronized void setImageQuality(int quality) {
        imageQuality = quality;
    }

    public static synchronized void setNightMode(boolean night) {
        nightMode = night;
    }

    public static synchronized void setGlobalStringValue(String key, String value) {
        values.put(key, value);
    }
}
