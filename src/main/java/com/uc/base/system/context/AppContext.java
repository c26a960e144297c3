/*
 * Keeps two static contexts: the one handed over, an activity when the launcher passes it, and its
 * application context. initialize also hands the application context to UtilsContext and
 * SystemHelper so both helpers share it. When nobody has set a context, getApplicationContext and
 * getContext fetch the process's application through ActivityThread the first time they are
 * called. The convenience getters all go through the application context and need it to be found.
 */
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

    /**
     * The activity or other context passed in; getWindow works only when this is an activity.
     */
    private static Context sContext;
    private static Context sApplicationContext;

    /**
     * Replaces both contexts unconditionally, unlike init; a null context fails on its first line.
     */
    public static void initialize(Context context) {
        sContext = context;
        // Falls back to the context itself when it gives no application context.
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UtilsContext.initialize(sApplicationContext);
        SystemHelper.sContext = sApplicationContext;
    }

    /** Takes the context only when none is held yet, so an activity already set stays. */
    public static void init(Context context) {
        // The first context wins, so a later init call with an activity will not replace an
        // application found lazily before it; only initialize replaces it.
        if (sContext == null && context != null) {
            initialize(context);
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            // The lookup fills sContext as a side effect, so a process without an activity gets
            // the application back here.
            getApplicationContext();
        }
        return sContext;
    }

    /**
     * The application context. In a process no activity has set up (a service, a receiver), it is
     * taken from the process's application the first time it is asked for.
     */
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            Context application = currentApplication();
            if (application != null) {
                init(application);
            }
        }
        return sApplicationContext;
    }

    private static Context currentApplication() {
        try {
            // Reads ActivityThread.currentApplication through reflection; any failure, or a call
            // made before the application exists, gives null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The window of the held activity, or null when the context is no activity. */
    public static Window getWindow() {
        // Null whenever the held context is an application or service.
        return sContext instanceof Activity ? ((Activity) sContext).getWindow() : null;
    }

    public static Resources getResources() {
        return getApplicationContext().getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public static AssetManager getAssets() {
        return getApplicationContext().getAssets();
    }

    public static PackageManager getPackageManager() {
        return getApplicationContext().getPackageManager();
    }

    public static String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    public static Object getSystemService(String name) {
        return getApplicationContext().getSystemService(name);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        // MODE_PRIVATE means the file can be read only by this app's uid.
        return getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
