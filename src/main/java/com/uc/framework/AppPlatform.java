/*
 * Wraps an Activity to switch FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON, set the requested
 * orientation, drive the soft keyboard and add, update or remove views through the WindowManager.
 * The intended full-screen state lives in fullScreen. The window flag can lag behind it, because
 * hideTask applies the flag later on the main looper. Methods that use the activity do nothing
 * when it or its window is null, and the static WindowManager helpers report failures as false.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * The activity's platform side: full screen, screen orientation, the soft keyboard and views
 * floated over the app through the system window manager.
 */
public final class AppPlatform {
    /**
     * How long a full screen entered with the title shown keeps the status bar before hiding it.
     */
    private static final long HIDE_DELAY = 3000L;

    private final Activity activity;
    /**
     * Bound to the main looper, so hideTask runs on the UI thread whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only applies the flag; fullScreen was already set when the task was posted.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setFullScreenFlag(true);
        }
    };
    /**
     * Set at once by enter and exit, even while the window flag is still pending.
     */
    private boolean fullScreen;

    public AppPlatform(Activity activity) {
        this.activity = activity;
    }

    public static boolean isSupported() {
        // JELLY_BEAN is API level 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    public final void enterFullScreen() {
        enterFullScreen(false);
    }

    /**
     * With the title shown, the status bar stays for a while and is hidden after.
     */
    public final void enterFullScreen(boolean showTitle) {
        this.fullScreen = true;
        // Any earlier pending hide is dropped first, so the delay restarts: two calls 2 s apart
        // hide the bar 3 s after the second call.
        this.handler.removeCallbacks(this.hideTask);
        // With showTitle the flag is set only when hideTask runs, yet isFullScreen already reports
        // true during the delay.
        if (showTitle) {
            this.handler.postDelayed(this.hideTask, HIDE_DELAY);
        } else {
            setFullScreenFlag(true);
        }
    }

    public final void enterFullScreenMode() {
        enterFullScreen(false);
    }

    public final void exitFullScreenMode() {
        exitFullScreen(false);
    }

    public final void exitFullScreen() {
        exitFullScreen(false);
    }

    /**
     * With delayed set, leaving full screen waits for the pending hide to be dropped on the queue.
     */
    public final void exitFullScreen(boolean delayed) {
        this.fullScreen = false;
        if (delayed) {
            // On this path the pending hide is not removed within this call; an ActionTask is
            // posted instead.
            this.handler.post(new ActionTask(this));
        } else {
            cancelDelayedHide();
        }
        // The flag is cleared immediately on both paths.
        setFullScreenFlag(false);
    }

    final void cancelDelayedHide() {
        this.handler.removeCallbacks(this.hideTask);
    }

    private void setFullScreenFlag(boolean on) {
        if (this.activity == null || this.activity.getWindow() == null) {
            return;
        }
        if (on) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Keeps the screen on while the activity's window shows (e.g. while a novel is read).
     */
    public final void keepScreenOn() {
        if (this.activity != null && this.activity.getWindow() != null) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void releaseScreenOn() {
        if (this.activity != null && this.activity.getWindow() != null) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sets the state of the system status bar panel: 0 hides it (full screen), 1 shows it.
     */
    public final void updatePanelState(int state) {
        // Any value other than 0 or 1 leaves the state unchanged.
        if (state == 0) {
            enterFullScreen(false);
        } else if (state == 1) {
            exitFullScreen(false);
        }
    }

    /**
     * After the screen turned, the window flags are put back as the full screen state asks.
     */
    public final void onOrientationChanged() {
        // A pending hide is dropped; if fullScreen is true, the flag is set at once instead of
        // after the delay.
        cancelDelayedHide();
        setFullScreenFlag(this.fullScreen);
    }

    /**
     * Keeps the screen in the orientation it has now.
     */
    public final void lockOrientation() {
        setScreenOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public final void unlockOrientation() {
        setScreenOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Leaves full screen and lets the screen turn freely again.
     */
    public final void reset() {
        exitFullScreen();
        // Leaves full screen without delay, dropping a pending hide, and frees the orientation;
        // the keep-screen-on flag is left as it is.
        setScreenOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Takes an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public final void setScreenOrientation(int orientation) {
        if (this.activity != null) {
            this.activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Hides the soft keyboard from whatever view of the activity has the focus.
     */
    public final void hideSoftInput() {
        if (this.activity == null || this.activity.getWindow() == null) {
            return;
        }
        View focused = this.activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, because hiding only needs some
        // window token of the activity.
        hideSoftInput(this.activity, focused != null ? focused : this.activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 does not limit the call to a keyboard shown implicitly, so one the user
            // opened is hidden too.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput2(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0, 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private static WindowManager getWindowManager(Context context) {
        // Null for a null context; the returned manager belongs to whichever context is passed.
        return context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static boolean addViewToWindow(Context context, View view, ViewGroup.LayoutParams params) {
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null || view == null) {
            return false;
        }
        try {
            // Runtime exceptions thrown by the window manager are caught and reported as false.
            windowManager.addView(view, params);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean addView(Context context, View view, ViewGroup.LayoutParams params) {
        return addViewToWindow(context, view, params);
    }

    public static boolean removeViewFromWindow(Context context, View view) {
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null || view == null) {
            return false;
        }
        try {
            // Removing a view the manager does not hold throws; that case also ends as false.
            windowManager.removeView(view);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean updateViewInWindow(Context context, View view, ViewGroup.LayoutParams params) {
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null || view == null) {
            return false;
        }
        try {
            windowManager.updateViewLayout(view, params);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
