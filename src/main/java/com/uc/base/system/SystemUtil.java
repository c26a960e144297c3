/*
 * Static helpers over the Android framework that mostly reach it through the context AppContext
 * holds, so either initialize(Context) must run first or AppContext must find the application by
 * itself. initialize measures the status bar and fills SystemConfig's paths and orientation, then
 * hands an activity to SystemUtils to lay its window out immersively. Picture saving always runs
 * the same way: a folder from getShareDir or the pictures folder, a fresh name from getFilePath,
 * then saveToFile, with ensureDir creating folders along the way. Process and task queries give an
 * empty array, null or false when a system service or its answer is missing.
 */
package com.uc.base.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.context.AppContext;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.system.BaseSystemUtil;
import com.uc.util.base.system.ProcessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * System facts and chores of the program: status and navigation bars, clipboard, notifications,
 * running apps, and the files shared pictures are written to.
 */
public class SystemUtil extends BaseSystemUtil {

    /** Height of the status bar in pixels, set by initialize(). */
    public static int statusBarHeight;
    /** Whether the program runs under a navigator host; no such host is known here. */
    public static boolean baL = false;

    /** Days offline content is kept before the cleanup drops it. */
    private static final long OFFLINE_KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Fills the static state the rest of the program reads, so it runs before anything that asks
     * SystemConfig for paths or orientation.
     */
    public static void initialize(Context context) {
        // AppContext goes first so every later call that fetches a context finds one. init keeps
        // an activity that is already held, so a second call with another context does not replace
        // it.
        AppContext.init(context);
        HardwareUtil.initialize(context);
        statusBarHeight = getStatusBarHeight(context);
        // dataDir is the app's private data folder; it stays null in SystemConfig until this line
        // runs.
        SystemConfig.dataDir = context.getApplicationInfo().dataDir;
        // getExternalFilesDir answers null while shared storage is unavailable, so the internal
        // files folder is used instead and externalStoragePath is never null after this.
        java.io.File external = context.getExternalFilesDir(null);
        SystemConfig.externalStoragePath = (external != null ? external : context.getFilesDir()).getAbsolutePath();
        // Stores the raw Configuration value, 1 for portrait or 2 for landscape.
        SystemConfig.orientation = context.getResources().getConfiguration().orientation;
        // An application or service context has no window, so immersion is only set up when an
        // activity is passed.
        if (context instanceof Activity) {
            SystemUtils.setupImmersiveWindow((Activity) context);
        }
    }

    /** Measures again with the context already held, as after a rotation. */
    public static void initialize() {
        // Re-runs the full setup with the held context. If none is held yet, getContext tries to
        // find the application; if that fails as well, nothing is measured.
        Context context = AppContext.getContext();
        if (context != null) {
            initialize(context);
        }
    }

    public static Context getContext() {
        return AppContext.getApplicationContext();
    }

    /**
     * Looks the framework dimension up by name; getIdentifier answers 0 when the platform has
     * none, and the height is then 0.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar at the bottom of the screen, 0 on devices without one. */
    public static int getNaviBarHeight(Context context) {
        return hasNaviBar(context) ? getAndroidDimen(context, "navigation_bar_height") : 0;
    }

    /** Width of the navigation bar when it stands at the side in landscape. */
    public static int getVerticalNaviBarHeight(Context context) {
        return hasNaviBar(context) ? getAndroidDimen(context, "navigation_bar_width") : 0;
    }

    private static boolean hasNaviBar(Context context) {
        // A navigation bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key; either key alone makes both bar measures answer 0.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    private static int getAndroidDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the program's activity hides the status bar. */
    public static boolean isFullScreen() {
        // Uses the held context, which is the application when no activity has been set; that case
        // and a missing window both count as not full screen.
        Context context = AppContext.getContext();
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return false;
    }

    /** Dialogs put the confirming button on the left before Android 4.0, on the right since. */
    public static boolean isOkButtonFirst() {
        // Android 4.0 is API 14, so API 13 and below answer true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAnimationSupported() {
        // Honeycomb is API 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The time before which offline content is old enough to be dropped, in milliseconds. */
    public static long getTimeThreshold() {
        // Subtracts the seven-day span from the current time, so content with a timestamp earlier
        // than the answer counts as old.
        return System.currentTimeMillis() - OFFLINE_KEEP_MILLIS;
    }

    /** Audio streams on while the device is online. */
    public static boolean canKeepPlaying() {
        return NetworkUtil.isNetworkConnected();
    }

    public static boolean isHighSpeedNetwork() {
        // Wi-Fi always counts as fast; otherwise the network type name has to equal "4g" exactly,
        // since the comparison is case-sensitive.
        return NetworkUtil.isWifiNetwork() || "4g".equals(NetworkUtil.getCurrentNetworkTypeName());
    }

    public static boolean isDeviceLocked() {
        // A missing keyguard service counts as unlocked.
        KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /** Whether the account has a phone number bound to it. */
    public static boolean isPhoneBound() {
        // Reads the stored flag; it answers false until something has stored true under this key.
        return KeyValueStore.getBoolean("phone_bound", false);
    }

    public static boolean isXiaomi() {
        // Lowercases with Locale.ENGLISH so the user's locale rules, such as the Turkish dotted
        // and dotless i, cannot change the comparison.
        return "xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isMeizuMXSeries() {
        // Requires both the maker and a model name that begins with "mx", compared
        // case-insensitively; a null model answers false.
        return "meizu".equals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH)) && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ENGLISH).startsWith("mx");
    }

    /** Records which push channels this device uses: the vendor channel only on Xiaomi devices. */
    public static void updatePushChannelState() {
        // Writes the flag again each time it is called, so it always reflects the current device.
        KeyValueStore.setBoolean("push_channel_xiaomi", isXiaomi());
    }

    public static String getCurrentProcessName() {
        return ProcessUtil.getCurrentProcessName(getContext());
    }

    /**
     * Gives an empty array, never null, when the activity service or its process list is missing.
     * Otherwise the names keep the order the system reports.
     */
    public static String[] getRunningProcessNames() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return new String[0];
        }
        String[] names = new String[processes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = processes.get(i).processName;
        }
        return names;
    }

    /** Packages of the tasks in front, the topmost first. */
    public static String[] getTopPackages() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most three tasks, so the result holds up to three names.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(3);
        if (tasks == null) {
            return new String[0];
        }
        ArrayList<String> packages = new ArrayList<String>();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Tasks without a top activity are skipped, so the array can be shorter than the task
            // list.
            if (task.topActivity != null) {
                packages.add(task.topActivity.getPackageName());
            }
        }
        return packages.toArray(new String[packages.size()]);
    }

    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is asked for; null comes back when there is no task or no top
        // activity.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** Whether the launcher (home screen) is the task in front. */
    public static boolean isHomeOnTop() {
        // Only the first package counts. An empty task list answers false before the package
        // manager is queried.
        String[] top = getTopPackages();
        if (top.length == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only home activities that also carry CATEGORY_DEFAULT. Any
        // installed launcher that matches the front package counts, whether or not it is the
        // chosen default.
        List<ResolveInfo> homes = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : homes) {
            if (info.activityInfo != null && top[0].equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as setClipboardText(text).
     */
    public static void copyToClipboard(String text) {
        setClipboardText(text);
    }

    public static void setClipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip carries no label. When the clipboard service is missing, nothing is copied
            // and no error is raised.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void setAlarm(AlarmManager alarmManager, long triggerAtTime, PendingIntent operation) {
        // RTC_WAKEUP means triggerAtTime is wall-clock milliseconds and the alarm wakes the
        // device. The four-argument setAlarm inherited from BaseSystemUtil is the one that
        // schedules it.
        setAlarm(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtTime, operation);
    }

    /** Whether the system keeps an app-ops table (Android 4.4 and later). */
    public static boolean hasAppOps(Context context) {
        // Both the API level and the presence of the service have to hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context.getSystemService(Context.APP_OPS_SERVICE) != null;
    }

    /** Whether the named operation (e.g. "OP_POST_NOTIFICATION") is allowed for this program. */
    public static boolean checkAppOps(Context context, String op) {
        // Without app ops the operation counts as allowed.
        if (!hasAppOps(context)) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo info = context.getApplicationInfo();
        try {
            // The op name is read as a static int constant of AppOpsManager through reflection, so
            // it has to match a declared field name exactly.
            int opValue = AppOpsManager.class.getDeclaredField(op).getInt(null);
            // checkOpNoThrow is called through reflection with this app's uid and package name;
            // only MODE_ALLOWED answers true, so ignored, errored and default modes count as not
            // allowed.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, opValue, info.uid, context.getPackageName());
            return ((Integer) mode).intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // A missing field, a failed call or a wrong return type answers with the system
            // notification switch instead, whatever op was asked for.
            return isSysNotificationEnabled();
        }
    }

    /** Whether the user lets this program post notifications. */
    public static boolean isNotificationEnabled() {
        return isSysNotificationEnabled();
    }

    public static boolean isSysNotificationEnabled() {
        // areNotificationsEnabled exists only from Android 7.0 (API 24), so older systems always
        // answer true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing notification service also counts as enabled.
        return nm == null || nm.areNotificationsEnabled();
    }

    /** The program's own data folder. */
    public static String getAppDataPath() {
        return getContext().getApplicationInfo().dataDir;
    }

    public static String getImageCachePath() {
        // Creates cache/images when it is missing. The trailing separator lets callers append a
        // file name directly.
        return ensureDir(new File(getContext().getCacheDir(), "images")).getAbsolutePath() + File.separator;
    }

    /** The folder pictures to be shared are written to. */
    public static File getShareDir() {
        // The external cache folder is null while shared storage is unavailable, so the internal
        // cache holds the share folder then.
        File base = getContext().getExternalCacheDir();
        if (base == null) {
            base = getContext().getCacheDir();
        }
        return ensureDir(new File(base, "share"));
    }

    /** A new file name for a shared picture in the given folder. */
    public static String getFilePath(File dir) {
        // The name is share_ followed by the current milliseconds plus .jpg. Two calls within the
        // same millisecond give the same path, and the later write replaces the earlier one.
        return new File(ensureDir(dir), "share_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String toFilePath(File file) {
        // A null file gives a null path.
        return file == null ? null : file.getAbsolutePath();
    }

    /** The file the default share picture is written to. */
    public static File getShareImage() {
        File file = new File(getShareDir(), "share_default.jpg");
        // The icon is written only on the first call; afterwards the existing file is returned as
        // it is, even when the write failed and left no file behind.
        if (!file.exists()) {
            saveToFile(getDefaultShareImage(), file.getAbsolutePath());
        }
        return file;
    }

    /** The program's icon, shared where an article gives no picture of its own. */
    public static Bitmap getDefaultShareImage() {
        android.graphics.drawable.Drawable icon = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes of 0 or
        // less, so such an icon yields a 1x1 bitmap.
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        // The caller owns the new bitmap and may recycle it.
        icon.draw(canvas);
        return bitmap;
    }

    public static String getDefaultImagePath() {
        return getFilePath(getShareDir());
    }

    /** Writes the bitmap as JPEG to the path; true when it was written. */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        // Null input answers false without touching the disk.
        if (bitmap == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            // Creates the parent folder first, so a path inside a new folder can be written.
            ensureDir(file.getParentFile());
            out = new FileOutputStream(file);
            // JPEG at quality 90 drops any transparency. The answer is compress's own result, so a
            // failed encode also gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing runs on every path, including a successful compress; a close failure
                    // is ignored and does not change the answer.
                    out.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    /** Writes the bitmap to a new file in the share folder and answers its path, or null. */
    public static String saveBitmap(Bitmap bitmap) {
        // The path is chosen before writing and is returned only when the write succeeded.
        String path = getFilePath(getShareDir());
        return saveToFile(bitmap, path) ? path : null;
    }

    /** As saveBitmap(bitmap); with toGallery the picture goes to the pictures folder and is scanned. */
    public static String saveBitmap(Bitmap bitmap, boolean toGallery) {
        if (!toGallery) {
            return saveBitmap(bitmap);
        }
        // The app-specific pictures folder; when shared storage is unavailable the share folder is
        // used instead.
        File dir = getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        String path = getFilePath(dir != null ? dir : getShareDir());
        if (!saveToFile(bitmap, path)) {
            return null;
        }
        // The scan runs only after a successful write, so galleries are never told about a file
        // that does not exist.
        scanFile(getContext(), path);
        return path;
    }

    /**
     * This and the three methods below all write to the share folder exactly as saveBitmap(bitmap)
     * does.
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    public static String saveBitmapToTemp(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    public static String saveScreenshot(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    /** Draws the program's window as it shows now, or null when no window is held. */
    public static Bitmap captureScreen() {
        Context context = AppContext.getContext();
        // Needs a held activity with a window; an application context gives null.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Before the first layout the decor view measures 0, and createBitmap would reject that
        // size.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view tree in software into a bitmap of full window size, status bar area
        // included when the window reaches under it.
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Tells the media store about a new file, so galleries show it. */
    public static void scanFile(Context context, String path) {
        // With no MIME type the scanner infers it from the file's extension; without a callback,
        // the caller is never told when the scan completes.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }

    /**
     * Answers the folder it was given, null included. The result of mkdirs is not checked, so
     * callers discover a folder that could not be created only when a write fails.
     */
    private static File ensureDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
