/*
 * Times named operations through PerfMonitor, and only when both SystemConfig.monitorEnabled and
 * the smooth-stats switch are on. startMonitor begins timing a key, and stopMonitor ends it and
 * passes the elapsed value to SmoothStatsUtils.addConsumeStats. A separate static flag records
 * whether a URL was clicked.
 */
package com.uc.base.util.smooth;

import com.uc.base.system.config.SystemConfig;
import com.uc.pa.PerfMonitor;

public class TimeCal {
    private static boolean mHasClickURL = false;

    public static void startMonitor(String key) {
        if (needMonitor()) {
            PerfMonitor.getInstance().startCalTime(key);
        }
    }

    public static void stopMonitor(String key) {
        if (needMonitor()) {
            long consume = PerfMonitor.getInstance().endCalTime(key);
            SmoothStatsUtils.addConsumeStats(key, consume);
        }
    }

    private static boolean needMonitor() {
        boolean canMonitor = SystemConfig.monitorEnabled;
        boolean statsEnabled = SmoothSwitch.isEnableSmoothStats();
        return canMonitor && statsEnabled;
    }

    public static boolean hasClickURL() {
        return mHasClickURL;
    }

    public static void setHasClickURL(boolean mHasClickURL) {
        TimeCal.mHasClickURL = mHasClickURL;
    }
}
