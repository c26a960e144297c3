/*
 * Static helpers for views and the screen: id generation, dp/px conversion, orientation and
 * content height, relative placement and stack traces. Two helpers reach into platform widget
 * internals by reflection. getCurrentVelocity reads a list's fling scroller. setEdgeEffectDrawable
 * recolours every EdgeEffect field of a view's class chain. Both tolerate failure, returning 0 or
 * leaving the widget as it was.
 */
package com.uc.base.util.temp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.system.PixelsConverter;
import com.uc.util.base.system.ScrollBarUtil;

import java.lang.reflect.Field;

/**
 * View and screen helpers shared by the windows and cards.
 */
public class Utilities {

    /** Set while a key is held down in the current window, so a key-up is only acted on after its key-down. */
    public static boolean isHaveKeyDownEvent = false;

    /** A paint that filters scaled bitmaps, for drawing cached pictures. */
    public static final Paint commonPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public static int generateID() {
        // A fresh id on each call, in a range that does not clash with resource ids.
        return View.generateViewId();
    }

    public static float convertDipToPixels(Context context, float dip) {
        return PixelsConverter.convertDipToPixels(context, dip);
    }

    public static float convertPixelsToDip(Context context, float pixels) {
        // Not rounded: 90 px at density 3.0 gives exactly 30.
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    public static void applySharedPreference(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static boolean setScrollbarVerticalThumbDrawable(View view, Drawable drawable) {
        return ScrollBarUtil.setScrollbarVerticalThumbDrawable(view, drawable);
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2) of the program now. */
    public static int getScreenOrientation() {
        Context context = AppContext.getContext();
        if (context == null) {
            // With no context yet, portrait is assumed.
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return context.getResources().getConfiguration().orientation;
    }

    /** Height the window's content has: the window less the status bar unless in full screen. */
    public static int getWindowContentHeight(Context context) {
        int height = HardwareUtil.windowHeight;
        if (!SystemUtil.isFullScreen()) {
            // The status bar is taken off only when the program is not in full screen.
            height -= SystemUtil.getStatusBarHeight(context);
        }
        return height;
    }

    /** The view's place, {x, y}, measured from the top left of the ancestor. */
    public static int[] getRelativeLocation(View view, View ancestor) {
        int[] viewLocation = new int[2];
        int[] ancestorLocation = new int[2];
        // Both positions are taken in window coordinates, so the ancestor need not be the direct
        // parent. A view at (40, 300) under an ancestor at (0, 100) gives {40, 200}.
        view.getLocationInWindow(viewLocation);
        ancestor.getLocationInWindow(ancestorLocation);
        return new int[] { viewLocation[0] - ancestorLocation[0], viewLocation[1] - ancestorLocation[1] };
    }

    /** Speed of the list's running fling in pixels per second, signed as it scrolls; 0 when none runs. */
    public static int getCurrentVelocity(AbsListView listView) {
        try {
            // Reads the private fling runnable of AbsListView and then its scroller by reflection.
            // If any field is missing or of another type, the catch below returns 0.
            Object flingRunnable = getField(AbsListView.class, listView, "mFlingRunnable");
            if (flingRunnable == null) {
                return 0;
            }
            OverScroller scroller = (OverScroller) getField(flingRunnable.getClass(), flingRunnable, "mScroller");
            if (scroller == null || scroller.isFinished()) {
                return 0;
            }
            float velocity = scroller.getCurrVelocity();
            // getCurrVelocity is a magnitude, so the sign comes from the direction. A fling ending
            // at y 200 from y 500 moves up and gives a negative speed.
            return scroller.getFinalY() < scroller.getCurrY() ? -Math.round(velocity) : Math.round(velocity);
        } catch (Exception e) {
            return 0;
        }
    }

    /** True on screens sharp enough for the 720p pictures. */
    public static boolean isHighQualityThemeEnabled() {
        // Compares the device width in pixels with 720.
        return HardwareUtil.getDeviceWidth() >= 720;
    }

    /** The throwable and at most depth frames of its stack (all when depth is negative), one per line. */
    public static String trace(Throwable throwable, int depth) {
        if (throwable == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(throwable.toString());
        StackTraceElement[] stack = throwable.getStackTrace();
        // Clamped to the frames that exist: depth 3 with 10 frames prints 3 of them, and depth 0
        // prints only the throwable's own line.
        int count = depth < 0 ? stack.length : Math.min(depth, stack.length);
        for (int i = 0; i < count; i++) {
            sb.append("\n\tat ").append(stack[i]);
        }
        return sb.toString();
    }

    /**
     * Gives the scrolling view's over-scroll edges the colour of the glow picture. The edge picture
     * has no place in the platform's edge effect, which draws its own shape.
     */
    public static void setEdgeEffectDrawable(View view, Drawable edge, Drawable glow) {
        if (view == null || glow == null) {
            return;
        }
        // The glow picture is reduced to the single colour the edge effect can take.
        int color = averageColor(glow);
        // Walks up the class chain to View, exclusive, so fields declared in superclasses such as
        // AbsListView are found too.
        for (Class<?> c = view.getClass(); c != null && c != View.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only fields typed exactly EdgeEffect match; fields of a subclass type are
                // skipped.
                if (field.getType() == EdgeEffect.class) {
                    try {
                        field.setAccessible(true);
                        EdgeEffect effect = (EdgeEffect) field.get(view);
                        if (effect != null) {
                            effect.setColor(color);
                        }
                    } catch (Exception e) {
                        // the field stays as the platform made it
                    }
                }
            }
        }
    }

    private static int averageColor(Drawable drawable) {
        // The drawable is drawn into one pixel, and that pixel's colour is returned. The
        // drawable's bounds stay at 1×1 afterwards.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(canvas);
        return bitmap.getPixel(0, 0);
    }

    private static Object getField(Class<?> clazz, Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on clazz itself and throws
        // NoSuchFieldException for inherited or absent ones.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
