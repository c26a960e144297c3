/*
 * Works out day counts for the ad rules from two clocks: the launch time kept in KeyValueStore and
 * the package's first install time. onStartupFinished reads the stored launch time into
 * previousUseTime once per process, then overwrites the store with the current time.
 * getDaysSinceLastUse therefore measures from the run before this one. Called before that, it
 * reads the store directly.
 */
package com.uc.infoflow;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.uc.base.system.context.AppContext;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * How long the user has had the app and how long they stayed away before this launch (the ad
 * rules protect new and returning users). The time of each launch is stored when start-up
 * finishes; the one stored before it is kept for this run.
 */
public final class AppUsageInfo {
    private static final String KEY_LAST_USE = "app_usage_last_use_time";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The launch time stored by the previous run, 0 on a first run. */
    private static long previousUseTime = -1;

    private AppUsageInfo() {
    }

    /** Called once start-up has finished: remembers the previous launch, stores this one. */
    public static synchronized void onStartupFinished() {
        // Only the first call reads the store. A second call in the same run keeps the earlier
        // launch rather than the time this run has just written.
        if (previousUseTime < 0) {
            previousUseTime = KeyValueStore.getLongValue(KEY_LAST_USE, 0L);
        }
        KeyValueStore.setLongValue(KEY_LAST_USE, System.currentTimeMillis());
    }

    /** Whole days between the previous launch and now; 0 on a first run. */
    public static synchronized long getDaysSinceLastUse() {
        long previous = previousUseTime >= 0 ? previousUseTime : KeyValueStore.getLongValue(KEY_LAST_USE, 0L);
        if (previous <= 0) {
            return 0;
        }
        // Integer division drops the fraction, so a launch 3.5 days ago gives 3. A stored time in
        // the future gives 0 through the clamp.
        return Math.max(0, (System.currentTimeMillis() - previous) / DAY_MILLIS);
    }

    /** Whole days since the app was first installed on this device; 0 when unknown. */
    public static int getDaysSinceInstall() {
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            return 0;
        }
        // Any failure, such as the package lookup throwing, is reported silently and gives 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) Math.max(0, (System.currentTimeMillis() - info.firstInstallTime) / DAY_MILLIS);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return 0;
        }
    }
}
