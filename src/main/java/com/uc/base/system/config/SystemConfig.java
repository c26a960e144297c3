/*
 * Shared static state with no locking: each field is plain and mutable, written by whichever code
 * reaches the event first and read everywhere else. Defaults hold until then, so dataDir and
 * externalStoragePath stay null, touchSlop stays 0 and orientation stays portrait until
 * SystemUtil.initialize or another writer runs. Most feature switches start on, while
 * monitorEnabled and redirectWeMediaHomepage start off.
 */
package com.uc.base.system.config;

import android.content.pm.PackageManager;

import com.uc.base.system.context.AppContext;

/**
 * The program's run-time state and feature switches, read across the program. The state flags are
 * set by the activity and the startup as they happen; SystemUtil.initialize() fills the paths.
 */
public class SystemConfig {

    /** This build runs on Android, never on the other platform some shared code checks for. */
    public static final boolean DEVICE_IOS = false;

    // state of the activity and of startup
    public static boolean activityCreated = false;
    /** Set when startup has finished, right before STARTUP_FINISHED is posted. */
    public static boolean startupFinished = false;
    /** Whether the program's activity is in the foreground. */
    public static boolean isForeground = false;
    public static boolean isNewInstall = false;
    public static boolean isVideoTabSelected = false;
    public static boolean firstDrawPending = true;
    public static boolean pendingFirstDrawNotify = true;
    public static boolean weexReady = false;
    public static int touchSlop;
    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int orientation = 1;
    /** Whether the video channel's dark look is on. */
    public static boolean videoMode = false;

    // paths
    public static String dataDir;
    public static String externalStoragePath;

    // feature switches
    public static boolean enabled = true;
    public static boolean weexEnabled = true;
    public static boolean weexWemediaEnabled = true;
    public static boolean weMediaEnabled = true;
    public static boolean onlineSubscribeEnabled = true;
    public static boolean redirectWeMediaHomepage = false;
    public static boolean tagsEnabled = true;
    public static boolean commentEnabled = true;
    public static boolean specialChannelEnabled = true;
    public static boolean allowSpecialChannel = true;
    public static boolean scrollbarThumbEnabled = true;
    public static boolean foregroundNotifyEnabled = true;
    public static boolean crashEnabled = true;
    public static boolean persistEnabled = true;
    public static boolean monitorEnabled = false;

    /** Whether the device has a camera the barcode scanner can use. */
    public static boolean isCameraAvailable() {
        // Checks the application context first, which may resolve it lazily, so an unresolved
        // context answers false instead of failing. FEATURE_CAMERA_ANY counts a camera facing
        // either way.
        return AppContext.getApplicationContext() != null
                && AppContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
