/*
 * Static factories for Drawables; the shape, state-list and colour methods make new objects on
 * every call. Single-colour shapes come from ShapeDrawable, painted through its Paint, or from
 * GradientDrawable, which has a fill and a border. The pressed and selected variants wrap two or
 * three of these in a StateListDrawable. The dye methods fetch a picture through ResTools and tint
 * it with a colour filter.
 */
package com.uc.base.util.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.StateListDrawable;

import com.uc.base.util.temp.ResTools;

/**
 * Backgrounds and icons made in code: shapes in theme colours, pressed-state lists, and named
 * pictures dyed in one colour.
 */
public class CustomizedUiUtils {

    /**
     * StateListDrawable uses the first entry that matches, and the empty STATE_NORMAL set matches
     * every state, so it must always be added last.
     */
    private static final int[] STATE_PRESSED = new int[] { android.R.attr.state_pressed };
    private static final int[] STATE_SELECTED = new int[] { android.R.attr.state_selected };
    private static final int[] STATE_NORMAL = new int[0];

    /** A filled rectangle with round corners of the given radius in pixels. */
    public static ShapeDrawable getRoundRectShapeDrawable(int radius, int color) {
        return getRoundRectShapeDrawable(radius, radius, radius, radius, color);
    }

    /** A filled rectangle whose four corners (top left, top right, bottom right, bottom left) have their own radius. */
    public static ShapeDrawable getRoundRectShapeDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        // RoundRectShape takes an x and a y radius for each corner, clockwise from top left;
        // giving each radius twice makes round corners. The null inset and inner radii make the
        // shape solid.
        float[] radii = new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    /** An empty rectangle with a border of the given width in the colour at the given alpha (0 to 255). */
    public static ShapeDrawable getRectShapeDrawable(int color, int alpha, float strokeWidth) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        Paint paint = drawable.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // Widths below 1 are raised to 1, so a 0.5 border is drawn 1 pixel wide.
        paint.setStrokeWidth(Math.max(1f, strokeWidth));
        // The colour's own alpha is replaced: 0x80FF0000 with alpha 255 gives opaque red.
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        return drawable;
    }

    /** A rectangle filled with the colour. */
    public static ShapeDrawable getRectShapeDrawableUseFill(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /** A filled rectangle that measures width by height. */
    public static ShapeDrawable getRectShapeDrawableWithWH(int color, int width, int height) {
        ShapeDrawable drawable = getRectShapeDrawableUseFill(color);
        // The intrinsic size lets views that wrap their content take this size.
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /** A filled rectangle with round corners and a one-pixel border. */
    public static Drawable getGradientDrawable(int fillColor, int strokeColor, float radius) {
        return getGradientDrawable(fillColor, strokeColor, 1, radius);
    }

    /** A filled rectangle with round corners and a border of the given width. */
    public static Drawable getGradientDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A bar whose ends are half circles, as high as given. */
    public static ShapeDrawable getCapsuleDrawable(int height, int color) {
        // The radius is half the height, so 40 gives 20 and the ends are half circles while the
        // width is at least the height; an odd height rounds down (41 gives 20).
        return getRoundRectShapeDrawable(height / 2, color);
    }

    /** A filled circle of the given diameter. */
    public static ShapeDrawable getCircleDrawable(int color, int diameter) {
        // Equal width and height make a circle.
        return getCircleDrawable(color, diameter, diameter, true);
    }

    /** An oval of width by height, filled or drawn as a one-pixel ring. */
    public static ShapeDrawable getCircleDrawable(int color, int width, int height, boolean fill) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        Paint paint = drawable.getPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (!fill) {
            // The outline form draws a 1-pixel ring instead of filling.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
        }
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /** A plain colour at the given alpha (0 to 255). */
    public static Drawable getAlphaColorDrawable(int color, int alpha) {
        // Alpha replaces the colour's own alpha, as in getRectShapeDrawable.
        return new ColorDrawable(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Colour when pressed, another when selected, the normal colour otherwise. */
    public static Drawable getStateListDrawable(int pressedColor, int selectedColor, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added before selected, so a view that is both shows the pressed colour.
        drawable.addState(STATE_PRESSED, new ColorDrawable(pressedColor));
        drawable.addState(STATE_SELECTED, new ColorDrawable(selectedColor));
        drawable.addState(STATE_NORMAL, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * Arguments come normal first, then pressed, the reverse of getStateListDrawable.
     */
    public static Drawable getPressStateListDrawable(int normalColor, int pressedColor) {
        return getPressStateListDrawable(new ColorDrawable(normalColor), new ColorDrawable(pressedColor));
    }

    public static Drawable getPressStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // If the catch-all normal entry came first, the pressed entry would never show.
        drawable.addState(STATE_PRESSED, pressed);
        drawable.addState(STATE_NORMAL, normal);
        return drawable;
    }

    /** A round-cornered fill that turns to the pressed colour while pressed. */
    public static Drawable getRoundRectShapeBackgroundDrawable(int normalColor, int pressedColor, int radius) {
        // Two separate shapes, one per state, so their paints do not interfere.
        return getPressStateListDrawable(getRoundRectShapeDrawable(radius, normalColor), getRoundRectShapeDrawable(radius, pressedColor));
    }

    /** A round-cornered fill with a one-pixel border; the fill turns to the pressed colour while pressed. */
    public static Drawable getRoundCornerRectDrawable(int fillColor, int strokeColor, int pressedColor, int radius) {
        // With an int radius this picks the three-argument getGradientDrawable, so both states
        // have a 1-pixel border.
        return getPressStateListDrawable(getGradientDrawable(fillColor, strokeColor, radius), getGradientDrawable(pressedColor, strokeColor, radius));
    }

    /** The named picture dyed in the named theme colour. */
    public static Drawable getDyeDrawable(String name, String colorName) {
        return getDyeDrawable(name, ResTools.getColor(colorName));
    }

    public static Drawable getDyeDrawable(String name, int color) {
        return dye(ResTools.getDrawable(name), color);
    }

    /** The named extra-high-density picture dyed in the named theme colour. */
    public static Drawable getXxhdpiDyeDrawable(String name, String colorName) {
        return dye(ResTools.getXxhdpiDrawable(name), ResTools.getColor(colorName));
    }

    private static Drawable dye(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate lets the filter change only this drawable and not others built from the same
        // resource. SRC_IN keeps the picture's alpha and replaces all its colours, giving a solid
        // silhouette in the given colour.
        Drawable dyed = drawable.mutate();
        dyed.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return dyed;
    }
}
