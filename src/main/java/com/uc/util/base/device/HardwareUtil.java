package com.uc.util.base.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Sizes of the device's screen and of the program's window, in pixels, and other facts about the
 * hardware. initialize() fills the sizes from the context's display.
 */
public class HardwareUtil {

    /** Width and height of the area the program's window covers. */
    public static int windowWidth;
    public static int windowHeight;
    /** Width and height of the whole screen as it is held now. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1.0f;

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        density = metrics.density;
        DisplayMetrics real = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        if (display != null) {
            display.getRealMetrics(real);
        }
        screenWidth = real.widthPixels > 0 ? real.widthPixels : windowWidth;
        screenHeight = real.heightPixels > 0 ? real.heightPixels : windowHeight;
    }

    /** The shorter side of the screen: its width when held upright. */
    public static int getDeviceWidth() {
        return Math.min(screenWidth, screenHeight);
    }

    /** The longer side of the screen: its height when held upright. */
    public static int getDeviceHeight() {
        return Math.max(screenWidth, screenHeight);
    }

    /** Takes View.LAYER_TYPE_NONE (0), LAYER_TYPE_SOFTWARE (1) or LAYER_TYPE_HARDWARE (2). */
    public static void setLayerType(View view, int type) {
        if (view != null) {
            view.setLayerType(type, null);
        }
    }

    public static String getMacAddress() {
        return DeviceUtil.getMacAddress();
    }

    public static String getIMEI() {
        return IMEIUtil.getIMEI();
    }

    public static String getCpuArch() {
        return CpuUtil.getCpuArch();
    }
}
