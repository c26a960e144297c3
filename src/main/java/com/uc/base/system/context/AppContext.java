package com.uc.base.system.context;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

import com.uc.base.system.SystemHelper;
import com.uc.util.base.config.UtilsContext;

/**
 * Holds the context the program runs in: the launcher activity once initialize() has run, or the
 * application context a service or receiver hands over.
 */
public class AppContext {

    private static Context sContext;
    private static Context sApplicationContext;

    public static void initialize(Context context) {
        sContext = context;
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UtilsContext.initialize(sApplicationContext);
        SystemHelper.sContext = sApplicationContext;
    }

    /** Takes the context only when none is held yet, so an activity already set stays. */
    public static void init(Context context) {
        if (sContext == null && context != null) {
            initialize(context);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /** The window of the held activity, or null when the context is no activity. */
    public static Window getWindow() {
        return sContext instanceof Activity ? ((Activity) sContext).getWindow() : null;
    }

    public static Resources getResources() {
        return sApplicationContext.getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public static AssetManager getAssets() {
        return sApplicationContext.getAssets();
    }

    public static PackageManager getPackageManager() {
        return sApplicationContext.getPackageManager();
    }

    public static String getPackageName() {
        return sApplicationContext.getPackageName();
    }

    public static Object getSystemService(String name) {
        return sApplicationContext.getSystemService(name);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return sApplicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
