/*
 * Gives static shortcuts into the theme that ThemeManager holds as current. Every call reads that
 * theme afresh, so values follow a theme switch at once, but values a caller keeps do not. Size
 * conversions scale by the display density of the application context. The picture and paint
 * helpers pass drawables and paints through the theme's transform so that they get its night
 * dimming. The drawBitmap forms draw through a copied and transformed paint at night, so the
 * caller's paint is never changed.
 */
package com.uc.base.util.temp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.base.config.UtilsContext;

/**
 * Short ways to the current theme: colours by name, sizes and strings by R id, pictures by file
 * name, dp/px conversion by the screen's density, and the night dimming of pictures.
 */
public final class ResTools {
    /**
     * 480 dpi is the platform's xxhdpi density; it is passed to the theme as the density the
     * picture files are decoded for.
     */
    private static final int XXHDPI = 480;

    private ResTools() {
    }

    public static Theme getCurrentTheme() {
        return ThemeManager.getInstance().currentTheme;
    }

    public static boolean isNightMode() {
        return getCurrentTheme().themeType == Theme.TYPE_NIGHT;
    }

    public static boolean isDayMode() {
        return !isNightMode();
    }

    /** True in the default (day) theme only, not in the night or transparent one. */
    public static boolean isDefaultMode() {
        return getCurrentTheme().themeType == Theme.TYPE_DAY;
    }

    /**
     * Read on each call from the application context. For example, it is 3.0 on an xxhdpi screen,
     * so dpToPxI(16) gives 48.
     */
    private static float density() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPxI(float dp) {
        // Rounds to the nearest pixel: at density 3.0, 0.5 dp is 1.5 px, which becomes 2.
        return Math.round(dp * density());
    }

    public static float dpToPxF(float dp) {
        return dp * density();
    }

    public static int pxToDpI(float px) {
        // The inverse of dpToPxI, rounded half up: 45 px at density 2.0 is 22.5, which gives 23.
        return Math.round(px / density());
    }

    public static float getDimen(int id) {
        return Theme.getDimen(id);
    }

    public static float getDimenFloat(int id) {
        return Theme.getDimen(id);
    }

    public static int getDimenInt(int id) {
        // The cast drops the fraction rather than rounding, so 12.7 becomes 12, unlike dpToPxI.
        return (int) Theme.getDimen(id);
    }

    public static String getUCString(int id) {
        return Theme.getString(id);
    }

    public static int getColor(String name) {
        // Resolved against the theme current at the call; a colour read once and kept does not
        // change with the theme.
        return getCurrentTheme().getColor(name);
    }

    public static ColorStateList getColorStateList(String name) {
        return Theme.getColorStateList(name);
    }

    /** The color with its alpha replaced by alpha (0 to 1). */
    public static int getAlphaColor(int color, float alpha) {
        // Alpha is clamped to 0..1, then scaled: 0.5 gives round(127.5) = 128. So 0xFF112233
        // becomes 0x80112233, because the mask keeps only the RGB bits.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** The colour fraction (0 to 1) of the way from startColor to endColor, each channel alike. */
    public static int getTemporalColor(int startColor, int endColor, float fraction) {
        // The fraction is clamped, so values outside 0..1 give exactly the start or end colour.
        // Each channel moves linearly and is rounded: red from 0 to 255 at 0.5 gives 128.
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = Math.round(Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * f);
        int r = Math.round(Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f);
        int g = Math.round(Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f);
        int b = Math.round(Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f);
        return Color.argb(a, r, g, b);
    }

    /** topColor laid over bottomColor (source-over), as one colour. */
    public static int getMixedColor(int topColor, int bottomColor) {
        float ta = Color.alpha(topColor) / 255f;
        float ba = Color.alpha(bottomColor) / 255f;
        // Source-over alpha: a half-transparent top over an opaque bottom gives 0.5 + 1 × 0.5 = 1.
        float a = ta + ba * (1 - ta);
        // Both colours fully transparent; returns transparent black instead of dividing by zero
        // below.
        if (a <= 0f) {
            return 0;
        }
        // Each channel is weighted by its share of the coverage, then divided by a to
        // un-premultiply. Pure red at alpha 0.5 over opaque black gives red round(127.5 / 1) =
        // 128.
        int r = Math.round((Color.red(topColor) * ta + Color.red(bottomColor) * ba * (1 - ta)) / a);
        int g = Math.round((Color.green(topColor) * ta + Color.green(bottomColor) * ba * (1 - ta)) / a);
        int b = Math.round((Color.blue(topColor) * ta + Color.blue(bottomColor) * ba * (1 - ta)) / a);
        return Color.argb(Math.round(a * 255), r, g, b);
    }

    /** A picture by file name (e.g. "infoflow_delete.png"), a bitmap dimmed at night. */
    public static Drawable getDrawable(String fileName) {
        return getCurrentTheme().getDrawable(fileName);
    }

    /** A drawable by R id, a picture dimmed at night. */
    public static Drawable getDrawable(int id) {
        return getCurrentTheme().getDrawable(id);
    }

    private static Context getContext() {
        return UtilsContext.getAppContext();
    }

    /** A picture by file name (".png", ".9.png", ".svg" or ".xml"), whichever kind it is. */
    public static Drawable getDrawableSmart(String fileName) {
        return getDrawable(fileName);
    }

    /** A picture by file name decoded at xxhdpi, the density its file is drawn for. */
    public static Drawable getXxhdpiDrawable(String fileName) {
        return getCurrentTheme().getDrawable(fileName, XXHDPI);
    }

    /** A picture by file name at xxhdpi, dyed in the named colour (its shape kept, its colour replaced). */
    public static Drawable getXxhdpiDrawable(String fileName, String colorName) {
        Drawable drawable = getCurrentTheme().getDrawable(fileName, XXHDPI);
        if (drawable != null) {
            // SRC_IN keeps the picture's alpha as its shape and paints it wholly in the colour.
            // The colour is read now, so a theme switch needs a new call.
            drawable.setColorFilter(new PorterDuffColorFilter(getColor(colorName), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    /** A picture by file name as in the day theme, not dimmed at night. */
    public static Drawable getDayModeDrawable(String fileName) {
        Drawable drawable = getCurrentTheme().getDrawable(fileName);
        if (drawable != null) {
            // Clears whatever colour filter the drawable came back with, including one set by the
            // theme, so it draws in its own colours.
            drawable.setColorFilter(null);
        }
        return drawable;
    }

    public static Bitmap getBitmap(String fileName) {
        return getCurrentTheme().getBitmap(fileName);
    }

    /** Dims a drawable at night and undims it by day; the same drawable is returned. */
    public static Drawable transformDrawable(Drawable drawable) {
        return getCurrentTheme().transformDrawable(drawable);
    }

    public static Drawable getCurrentThemeModeDrawable(Drawable drawable) {
        return transformDrawable(drawable);
    }

    /** Applies the current theme's dimming to the picture an ImageView shows. */
    public static void transformDrawableForThemeChanged(ImageView imageView) {
        if (imageView != null) {
            transformDrawable(imageView.getDrawable());
        }
    }

    /** Sets the drawable on the view with the current theme's dimming. */
    public static void setImageViewDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(transformDrawable(drawable));
        }
    }

    /** Dims what the paint draws at night, and undims it by day. */
    public static void transformPaint(Paint paint) {
        getCurrentTheme().transformPaint(paint);
    }

    /** Draws the bitmap at (left, top) with the current theme's dimming; the paint is left as it was. */
    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, float left, float top, Paint paint) {
        // Null or recycled bitmaps are skipped, because drawing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, left, top, themedPaint(paint));
    }

    /** Draws the src part of the bitmap into dst with the current theme's dimming. */
    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, src, dst, themedPaint(paint));
    }

    /** Draws the src part of the bitmap (all of it for null) into dst with the current theme's dimming. */
    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, src, dst, themedPaint(paint));
    }

    /** Draws the bitmap through the matrix with the current theme's dimming. */
    public static void drawBitmap(Context context, Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, themedPaint(paint));
    }

    /**
     * By day, returns the caller's paint as given, even null. At night, it transforms a copy of
     * the paint, or a new bitmap-filtering paint when the paint is null.
     */
    private static Paint themedPaint(Paint paint) {
        if (!isNightMode()) {
            return paint;
        }
        Paint p = paint != null ? new Paint(paint) : new Paint(Paint.FILTER_BITMAP_FLAG);
        getCurrentTheme().transformPaint(p);
        return p;
    }
}
