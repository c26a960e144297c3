/*
 * Static one-line setters that forward to the View property of the same name, so callers can set
 * drawing properties through one class.
 */
package com.uc.base.util.temp;

import android.view.View;

/**
 * Sets a view's drawing properties (alpha, pivot, scale, rotation, translation, layout direction).
 */
public class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        // 0 is fully transparent and 1 is opaque.
        view.setAlpha(alpha);
    }

    public static void setPivotX(View view, float pivotX) {
        // Pivots are in pixels from the view's own left and top edges; scale and rotation turn
        // around this point.
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void setRotation(View view, float rotation) {
        // Degrees, turning around the pivot.
        view.setRotation(rotation);
    }

    public static void setRotationY(View view, float rotationY) {
        view.setRotationY(rotationY);
    }

    public static void setTranslationX(View view, float translationX) {
        // Pixels added to the position layout gave the view; the layout itself does not change.
        view.setTranslationX(translationX);
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    /** View.LAYOUT_DIRECTION_LTR (0) or LAYOUT_DIRECTION_RTL (1). */
    public static void setLayoutDirection(View view, int direction) {
        view.setLayoutDirection(direction);
    }
}
