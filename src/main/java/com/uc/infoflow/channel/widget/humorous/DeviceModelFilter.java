/*
 * Reports whether the running device's Build.MODEL is absent from a fixed list of blocked model
 * names: a match on any entry makes isModelAllowed return false, and otherwise it returns true.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.os.Build;

import com.uc.util.base.string.StringUtils;

public final class DeviceModelFilter {
    public static String[] blockedModels = {"Redmi-Note-3", "AGM-X1", "R7Plusm", "vivo-V3", "vivo-V3Max-A", "vivo-X5Pro-V", "vivo-X6A", "vivo-X6S-A", "vivo-X7", "vivo-X9Plus", "YQ603", "YQ601", "YQ607", "OPPO-R9s"};

    public static boolean isModelAllowed() {
        for (int i = 0; i < blockedModels.length; i++) {
            if (StringUtils.equals(blockedModels[i], Build.MODEL)) {
                return false;
            }
        }
        return true;
    }
}
