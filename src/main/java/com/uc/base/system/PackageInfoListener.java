/*
 * Classifies the current run by comparing the installed version code with the one the previous
 * process stored. The answer is computed on the first query and kept in sState for the rest of the
 * process. The installed code is saved at once, so the next process sees an ordinary run. Many
 * public methods are aliases of the new-install and upgrade checks, and a few forward to network
 * and storage checks.
 */
package com.uc.base.system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.uc.model.KeyValueStore;

/**
 * How this run of the program stands to its install: the first run of a new install, the first
 * run after an upgrade, or a run like any other. The version code of the last run is kept in the
 * settings store; the first question of a process compares it with the installed one and stores
 * the new one.
 */
public class PackageInfoListener {

    private static final String KEY_LAST_VERSION = "InstallLastVersionCode";
    private static final String KEY_NEW_INSTALL = "InstallIsNewInstall";

    private static final int STATE_NORMAL = 0;
    private static final int STATE_NEW_INSTALL = 1;
    private static final int STATE_UPGRADE = 2;

    /**
     * -1 until the first query, then one of the STATE_ values for the whole process.
     */
    private static int sState = -1;

    private static synchronized int getState(Context context) {
        // Synchronized so that concurrent first queries compute and store the state only once.
        if (sState < 0) {
            long current = getVersionCode(context);
            long last = KeyValueStore.getLongValue(KEY_LAST_VERSION, -1L);
            // No stored code means a new install. Example: stored 120 and installed 121 gives
            // upgrade and stores 121, and the next process reads 121 and gets normal. A lower
            // installed code also counts as upgrade.
            if (last < 0) {
                sState = STATE_NEW_INSTALL;
            } else if (last != current) {
                sState = STATE_UPGRADE;
            } else {
                sState = STATE_NORMAL;
            }
            KeyValueStore.setLongValue(KEY_LAST_VERSION, current);
            // The new-install flag is written here but not read in this class.
            KeyValueStore.setBoolean(KEY_NEW_INSTALL, sState == STATE_NEW_INSTALL);
        }
        return sState;
    }

    private static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            // When the package info cannot be read the code is 0, and 0 is stored like any other
            // code.
            return 0;
        }
        // getLongVersionCode exists from API 28; older systems use the int versionCode.
        return android.os.Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNewInstall(Context context) {
        return getState(context) == STATE_NEW_INSTALL;
    }

    public static boolean isFirstInstall(Context context) {
        return isNewInstall(context);
    }

    public static boolean isVersionUpgraded(Context context) {
        return getState(context) == STATE_UPGRADE;
    }

    public static boolean isUpgradeInstall(Context context) {
        return isVersionUpgraded(context);
    }

    public static boolean isUpgrade(Context context) {
        return isVersionUpgraded(context);
    }

    public static boolean isReplaceInstall(Context context) {
        return isVersionUpgraded(context);
    }

    public static boolean isFirstStartOfNewVersion(Context context) {
        return isVersionUpgraded(context);
    }

    /** The first run of this install or of this version. */
    public static boolean isFirstLaunch(Context context) {
        return getState(context) != STATE_NORMAL;
    }

    /** Whether the program's package can be read, as an installed package can. */
    public static boolean isAvailable(Context context) {
        return context != null && getPackageInfo(context) != null;
    }

    public static boolean isSupported(Context context) {
        return isAvailable(context);
    }

    public static boolean isConnected(Context context) {
        // Ignores the context and follows NetworkUtil, including its snapshot.
        return NetworkUtil.isNetworkConnected();
    }

    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSdCardExisted(Context context) {
        // Ignores the context. True only when shared storage is mounted for reading and writing.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
