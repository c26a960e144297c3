/*
 * Reads processor facts from Java properties, Build and the /sys/devices/system/cpu tree,
 * answering with a fallback rather than failing when the system hides them. The architecture is
 * cached after the first call; the core count and top frequency are read fresh each time.
 */
package com.uc.util.base.device;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * The processor's architecture, number of cores and top frequency, read from the system.
 */
public class CpuUtil {

    private static String sCpuArch;

    /** The architecture as the kernel names it (e.g. "armv7l", "aarch64", "x86_64"), lower case. */
    public static String getCpuArch() {
        if (sCpuArch == null) {
            // os.arch comes first, and the first supported ABI is used only when it is empty;
            // lower-casing with Locale.ENGLISH keeps the result stable under locales with other
            // case rules.
            String arch = System.getProperty("os.arch");
            if (arch == null || arch.length() == 0) {
                arch = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            }
            sCpuArch = arch.toLowerCase(Locale.ENGLISH);
        }
        return sCpuArch;
    }

    public static boolean isX86CpuArchCompatible(String arch) {
        if (arch == null) {
            return false;
        }
        String lower = arch.toLowerCase(Locale.ENGLISH);
        return lower.contains("x86") || lower.contains("i686") || lower.contains("i386") || lower.contains("amd64");
    }

    public static int getCpuCoreCount() {
        File[] cores = new File("/sys/devices/system/cpu/").listFiles();
        int count = 0;
        if (cores != null) {
            for (File core : cores) {
                // Counts only entries named cpu followed by digits, so cpu0 to cpu7 gives 8 and
                // cpufreq or cpuidle are skipped; when none are found, the runtime's processor
                // count is used.
                if (core.getName().matches("cpu[0-9]+")) {
                    count++;
                }
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /** The highest frequency any core reaches, in kHz; 0 when the system does not tell. */
    public static long getMaxCpuFrequence() {
        long max = 0;
        int cores = getCpuCoreCount();
        for (int i = 0; i < cores; i++) {
            // A core whose file cannot be read or parsed counts as 0 and does not raise the
            // maximum.
            long freq = readLong("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (freq > max) {
                max = freq;
            }
        }
        return max;
    }

    private static long readLong(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // Only the first line counts, trimmed; an empty file gives 0.
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException e) {
            return 0;
        } catch (NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
