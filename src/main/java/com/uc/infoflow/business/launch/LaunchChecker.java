/*
 * checkRunnable lets a caller post check to a handler. check compares this package's versionCode
 * with the one stored by the previous check and records whether they differ. It then stores the
 * current code and time for the next run.
 */
package com.uc.infoflow.business.launch;

import android.content.Context;
import android.content.pm.PackageManager;

import com.uc.model.KeyValueStore;

/**
 * Run a while after a start that is not the first one: notes whether the app was updated since the
 * last start, and keeps the version and time of this start for the next check.
 */
public final class LaunchChecker {
    public final Context mContext;
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public LaunchChecker(Context context) {
        mContext = context;
    }

    final void check() {
        int versionCode = 0;
        // If the package lookup fails, the code stays 0.
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Defaulting to the current code means the very first check sees no upgrade. With nothing
        // stored and a current code of 120, the check compares 120 with 120 and records false;
        // with 110 stored it records true.
        int lastVersionCode = KeyValueStore.getIntValue("launch_last_version_code", versionCode);
        KeyValueStore.setBoolean("launch_after_upgrade", lastVersionCode != versionCode);
        // Written after the comparison, so the next check compares against this start's code.
        KeyValueStore.setIntValue("launch_last_version_code", versionCode);
        KeyValueStore.setLongValue("launch_last_time", System.currentTimeMillis());
    }
}
