/*
 * Reports total and available memory in kB from an ActivityManager.MemoryInfo, read afresh on
 * every call through the app context that UtilsContext holds. Total memory falls back to parsing
 * the kernel's /proc/meminfo when the platform reports none. Free memory has no fallback and gives
 * 0 when no context or ActivityManager is at hand.
 */
package com.uc.util.base.device;

import android.app.ActivityManager;
import android.content.Context;

import com.uc.util.base.config.UtilsContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory, in kB.
 */
public class MemoryUtil {

    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context context = UtilsContext.getAppContext();
        // With no app context or service the info is returned unfilled, its fields left at 0,
        // which getTotalMemory takes as unknown.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /**
     * The platform's total memory; where the platform tells none (0), the kernel's MemTotal from
     * /proc/meminfo (already in kB), or 0 when that cannot be read either.
     */
    public static long getTotalMemory() {
        // MemoryInfo counts bytes, so dividing by 1024 gives kB: 4294967296 bytes read as 4194304.
        long total = readMemoryInfo().totalMem / 1024;
        return total > 0 ? total : readProcMemTotal();
    }

    private static long readProcMemTotal() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Keeps only the digits, so "MemTotal:  3882300 kB" gives "3882300".
                    String digits = line.substring("MemTotal:".length()).replaceAll("[^0-9]", "");
                    // Stops at the first MemTotal line; a line with no digits gives 0 rather than
                    // a parse error.
                    return digits.length() > 0 ? Long.parseLong(digits) : 0;
                }
            }
        } catch (IOException e) {
            // No kernel memory file: the total stays unknown.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return 0;
    }

    public static long getFreeMemory() {
        // Gives 0 when no context is available, since readMemoryInfo then leaves availMem unset.
        return readMemoryInfo().availMem / 1024;
    }
}
