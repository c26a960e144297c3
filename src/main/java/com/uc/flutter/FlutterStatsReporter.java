/*
 * Gathers Flutter startup metrics in a static map and commits one "appear" event through WaEntry
 * once all six required keys are present. Performance and exception events are built and committed
 * directly, with no map involved. Exception events include the free space on the data partition,
 * measured with StatFs.
 */
package com.uc.flutter;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.io.File;
import java.util.HashMap;

public final class FlutterStatsReporter {
    /**
     * Shared by every call and never cleared, so once all six keys are present, each later
     * recordMetric call commits the event again with the latest values.
     */
    private static final HashMap values = new HashMap();

    public static void recordMetric(String key, Object value) {
        boolean complete;
        values.put(key, value);
        // recordStartup supplies only four of these keys; "enginecreate" and "engineinvoke" must
        // arrive through other recordMetric calls.
        if (values.containsKey("index") && values.containsKey("accelerate") && values.containsKey("alloc") && values.containsKey("engine") && values.containsKey("enginecreate") && values.containsKey("engineinvoke")) {
            complete = true;
        } else {
            complete = false;
        }
        if (complete) {
            // The casts require Long for the engine and alloc keys, Integer for index and Boolean
            // for accelerate; any other type throws ClassCastException.
            long engineDiff = ((Long) values.get("enginecreate")).longValue() - ((Long) values.get("engineinvoke")).longValue();
            int index = ((Integer) values.get("index")).intValue();
            boolean accelerate = ((Boolean) values.get("accelerate")).booleanValue();
            long alloc = ((Long) values.get("alloc")).longValue();
            long engine = ((Long) values.get("engine")).longValue();
            WaEntry.commit("flutter", new WaEventBuilder().put("ev_ct", "flutter").put("ev_ac", "appear").put("index", String.valueOf(index)).put("accelerate", accelerate ? "1" : "0").put("alloc", String.valueOf(alloc)).put("engine", String.valueOf(engine)).put("enginediff", String.valueOf(engineDiff)).build(), new String[0]);
        }
    }

    public static void recordStartup(boolean accelerate, long alloc, long engine) {
        // The literal 0 autoboxes to Integer, matching the cast applied to "index".
        recordMetric("index", 0);
        recordMetric("accelerate", Boolean.valueOf(accelerate));
        recordMetric("alloc", Long.valueOf(alloc));
        recordMetric("engine", Long.valueOf(engine));
    }

    public static void recordPerformance(boolean accelerate, long alloc, long appear, long engine) {
        WaEntry.commit("flutter", new WaEventBuilder().put("ev_ct", "flutter").put("ev_ac", "performance").put("index", "0").put("accelerate", accelerate ? "1" : "0").put("alloc", String.valueOf(alloc)).put("engine", String.valueOf(engine)).put("appear", String.valueOf(appear)).build(), new String[0]);
    }

    public static void reportException() {
        WaEntry.commit("flutter", new WaEventBuilder().put("ev_ct", "flutter").put("ev_ac", "exception").put("size", String.valueOf(getAvailableStorageMb())).build(), new String[0]);
    }

    /**
     * Returns whole mebibytes free on the data partition, or -1 if anything throws.
     */
    private static long getAvailableStorageMb() {
        long defaultValue = -1;
        try {
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // The long-returning StatFs getters exist only from API 18; older releases use the int
            // versions.
            if (Build.VERSION.SDK_INT < 18) {
                long availableBlocks = statFs.getAvailableBlocks();
                // For example, 4096-byte blocks × 262144 available / 1048576 = 1024.
                return statFs.getBlockSize() * availableBlocks / 1048576L;
            }
            long availableBlocksLong = statFs.getAvailableBlocksLong();
            return statFs.getBlockSizeLong() * availableBlocksLong / 1048576L;
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
