/*
 * Requests a pinned home-screen shortcut that launches the program. The intent of that shortcut
 * carries an extra flag, and two counters in KeyValueStore count activity creates and resumes
 * while the starting intent has that flag. The request is made at most once, remembered in
 * KeyValueStore, and only on Android 8.0 and later when the launcher supports pinning. The
 * counters read the intent of the activity held by AppContext.
 */
package com.uc.base.util.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.uc.base.system.context.AppContext;
import com.uc.model.KeyValueStore;

/**
 * The program's shortcut on the home screen: asked for once, and launches through it counted.
 */
public class ShortcutHelper {

    /** The launch intent extra that marks a start from the shortcut. */
    public static final String EXTRA_FROM_SHORTCUT = "from_shortcut";
    /**
     * Once true, createAppShortcut does nothing more, even if the user turned the pin dialog down.
     */
    private static final String KEY_SHORTCUT_REQUESTED = "shortcut_requested";
    private static final String KEY_CREATE_COUNT = "shortcut_create_count";
    private static final String KEY_RESUME_COUNT = "shortcut_resume_count";

    /** Asks the launcher once to pin a shortcut that starts the program. */
    public static void createAppShortcut() {
        Context context = AppContext.getApplicationContext();
        // Already asked, or no context yet: returns before any work.
        if (context == null || KeyValueStore.getBoolean(KEY_SHORTCUT_REQUESTED, false)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Pinning exists from Android 8.0 (O). On older devices the flag is not set, so each call
        // repeats these checks and returns here.
        if (launch == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // This extra is what startedFromShortcut later looks for in the starting intent.
        launch.putExtra(EXTRA_FROM_SHORTCUT, true);
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Shortcut intents must carry an action, so ACTION_MAIN is set on the launch intent.
        ShortcutInfo info = new ShortcutInfo.Builder(context, "app_shortcut")
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch.setAction(Intent.ACTION_MAIN))
                .build();
        // With no callback, the outcome is never known; the flag is set right after the request,
        // so the dialog is shown only once either way.
        manager.requestPinShortcut(info, null);
        KeyValueStore.setBoolean(KEY_SHORTCUT_REQUESTED, true);
    }

    /** Counts a start of the activity from the shortcut. */
    public static void onCreateFromShortcutStat() {
        if (startedFromShortcut()) {
            // Reads the count, adds one and writes it back; the first counted start stores 1.
            KeyValueStore.setIntValue(KEY_CREATE_COUNT, KeyValueStore.getIntValue(KEY_CREATE_COUNT, 0) + 1);
        }
    }

    /** Counts a return to the activity from the shortcut. */
    public static void onResumeFromShortcutStat() {
        if (startedFromShortcut()) {
            KeyValueStore.setIntValue(KEY_RESUME_COUNT, KeyValueStore.getIntValue(KEY_RESUME_COUNT, 0) + 1);
        }
    }

    private static boolean startedFromShortcut() {
        Context context = AppContext.getContext();
        // Only an Activity has a starting intent; any other context counts nothing.
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return false;
        }
        // getIntent returns the intent that started the activity, or the one last set on it. So
        // every resume of an activity started from the shortcut is counted, not only resumes made
        // through it.
        return ((Activity) context).getIntent().getBooleanExtra(EXTRA_FROM_SHORTCUT, false);
    }
}
