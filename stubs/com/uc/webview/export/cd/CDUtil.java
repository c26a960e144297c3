// Stand-in for the web view core's cloud-config helpers: trims a value and splits a "|"-separated list.
package com.uc.webview.export.cd;

import java.util.ArrayList;

public final class CDUtil {
    private CDUtil() {
    }

    public static String trimValue(String value) {
        return value == null ? null : value.trim();
    }

    public static ArrayList newValueArray(String values) {
        ArrayList list = new ArrayList();
        if (values == null) {
            return list;
        }
        for (String value : values.split("\\|")) {
            String trimmed = trimValue(value);
            if (trimmed.length() > 0) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
