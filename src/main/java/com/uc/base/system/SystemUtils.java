/*
 * Implements the immersive status bar. setupImmersiveWindow prepares an activity's window once,
 * then views take the bar's height as top padding and applyStatusBarDark flips the icon tint on
 * the window AppContext holds. Every "immersive" query here answers from the API level alone, not
 * from whether setup actually ran, so on Android 6.0 and later callers pad their views even for a
 * window that was never prepared. The many same-valued methods are names for those few checks and
 * for applyStatusBarDark.
 */
package com.uc.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uc.base.system.context.AppContext;

/**
 * The status bar in immersive mode: on Android 6.0 and later the program's window reaches under a
 * transparent status bar, windows keep its height free at their top, and the bar's icons are
 * tinted dark or light to suit what lies under them.
 */
public class SystemUtils {

    /**
     * LAYOUT_FULLSCREEN draws content under the status bar; LAYOUT_STABLE keeps the insets fixed
     * while bars show or hide. Both are re-applied whenever flags change so a later update cannot
     * drop them.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** Lays the activity's window out under a transparent status bar, when immersion is supported. */
    public static void setupImmersiveWindow(Activity activity) {
        if (!isStatusBarModeSupported() || activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would put its own scrim over the bar, and setStatusBarColor
        // has no effect while it is set, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window has to draw the system bar backgrounds for the transparent color on the next
        // line to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Adds to the flags already set instead of replacing them, so an existing light-icon tint
        // survives setup.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS);
    }

    /** Android 4.4 and later can make the status bar translucent. */
    public static boolean isTranslucentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Android 6.0 and later can tint the status bar's icons, which immersion needs. */
    public static boolean isStatusBarModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isStatusBarDarkSupported() {
        return isStatusBarModeSupported();
    }

    public static boolean supportsImmersiveStatusBar() {
        return isStatusBarModeSupported();
    }

    /** Whether windows reach under the status bar. */
    public static boolean isImmersiveStatusBar() {
        return isStatusBarModeSupported();
    }

    public static boolean isStatusBarImmersive() {
        return isImmersiveStatusBar();
    }

    public static boolean isImmersiveMode() {
        return isImmersiveStatusBar();
    }

    public static boolean isTranslucentStatusBar() {
        return isImmersiveStatusBar();
    }

    public static boolean isStatusBarTranslucent() {
        return isImmersiveStatusBar();
    }

    public static boolean isTransparentStatusBar() {
        return isImmersiveStatusBar();
    }

    public static boolean shouldUseStatusBar() {
        return isImmersiveStatusBar();
    }

    public static boolean needsStatusBarUpdate() {
        return isImmersiveStatusBar();
    }

    public static boolean needAdjustWindowParams() {
        return isImmersiveStatusBar();
    }

    public static boolean shouldAdjustWindowParams() {
        return isImmersiveStatusBar();
    }

    /** Window transitions run on Android 5.0 and later. */
    public static boolean isTransitionEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight() {
        Context context = AppContext.getContext();
        return context == null ? 0 : SystemUtil.getStatusBarHeight(context);
    }

    /** How far content sits below the window's top: the status bar's height when immersive, else 0. */
    public static int getStatusBarOffset() {
        // Example: on API 23 with a 72 px bar, the offset is 72; on API 22 it is 0.
        return isImmersiveStatusBar() ? getStatusBarHeight() : 0;
    }

    public static int getHeaderOffset() {
        return getStatusBarOffset();
    }

    /** Lets a popup window reach under the status bar like the main window. */
    public static void adjustWindowParams(WindowManager.LayoutParams params) {
        // Only flags are added; the caller still has to apply the params to its window.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
    }

    /** Keeps the status bar's height free at the top of the view. */
    public static void applyStatusBarInset(View view, Context context) {
        if (isImmersiveStatusBar()) {
            // Sets the top padding to the bar's height instead of adding to it, so repeated calls
            // do not grow it, though any earlier top padding is replaced.
            view.setPadding(view.getPaddingLeft(), SystemUtil.getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Lets the view's content reach the top again. */
    public static void resetStatusBar(View view) {
        // Sets the top padding to 0, not to its value before the inset, so padding the view had of
        // its own is lost.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Light icons over a dark bar when dark, dark icons over a light bar otherwise. */
    public static void applyStatusBarDark(boolean dark) {
        // Acts only on the held activity's window; when the context is the application, nothing
        // changes.
        Window window = AppContext.getWindow();
        if (window == null || !isStatusBarModeSupported()) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | LAYOUT_FLAGS;
        // Example: dark=true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and the icons turn light;
        // dark=false sets it and they turn dark.
        flags = dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void applyLightStatusBar(boolean light) {
        // The argument is inverted: light=true leads to dark icons.
        applyStatusBarDark(!light);
    }

    public static void setStatusBarNightMode(boolean night) {
        applyStatusBarDark(night);
    }

    public static void applyStatusBarTheme(boolean night) {
        applyStatusBarDark(night);
    }

    public static void updateStatusBarStyle(boolean night) {
        applyStatusBarDark(night);
    }

    public static void updateStatusBar(boolean dark) {
        applyStatusBarDark(dark);
    }

    /** Keeps the screen lit while the program's window shows, or lets it dim again. */
    public static void keepScreenOn(boolean on) {
        // Needs the held activity's window; the flag lasts only while that window shows.
        Window window = AppContext.getWindow();
        if (window == null) {
            return;
        }
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
