package com.uc.util.base.device;

import android.app.ActivityManager;
import android.content.Context;

import com.uc.util.base.config.UtilsContext;

/**
 * The device's memory, in kB.
 */
public class MemoryUtil {

    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context context = UtilsContext.getAppContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemory() {
        return readMemoryInfo().totalMem / 1024;
    }

    public static long getFreeMemory() {
        return readMemoryInfo().availMem / 1024;
    }
}
