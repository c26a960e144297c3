/*
 * Builds a PaintDrawable whose shader is a LinearGradient made anew for each size the drawable
 * takes. The colours are worked out once: the base alpha times a cubic falloff. The gravity picks
 * start and end points as fractions of the bounds, and resize scales them to pixels.
 */
package com.uc.base.util.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

/**
 * A scrim: a shade of one colour that fades out from one edge, along a cubic curve so the fade
 * looks even to the eye.
 */
public class ScrimUtil {

    /**
     * The scrim starts at full colour at the edge the gravity names (top, bottom, left or right)
     * and fades to transparent at the other side, in numStops steps.
     */
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        // At least two stops, so stops - 1 is never zero below; numStops 0 or 1 gives a two-stop
        // fade.
        final int stops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        final int[] colors = new int[stops];
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < stops; i++) {
            float fade = 1f - (float) i / (stops - 1);
            // With three stops and an opaque colour, the alphas are 255, 31 (255 × 0.125) and 0.
            float opacity = fade * fade * fade;
            colors[i] = Color.argb((int) (alpha * opacity), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        }
        final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final float x0;
        final float x1;
        final float y0;
        final float y1;
        // Each axis is chosen on its own: TOP|LEFT fades from the top-left corner to the
        // bottom-right. An axis with no matching gravity has 0 at both ends, so the gradient does
        // not change along it.
        if (horizontal == Gravity.LEFT) {
            x0 = 0;
            x1 = 1;
        } else if (horizontal == Gravity.RIGHT) {
            x0 = 1;
            x1 = 0;
        } else {
            x0 = 0;
            x1 = 0;
        }
        if (vertical == Gravity.TOP) {
            y0 = 0;
            y1 = 1;
        } else if (vertical == Gravity.BOTTOM) {
            y0 = 1;
            y1 = 0;
        } else {
            y0 = 0;
            y1 = 0;
        }
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Null positions spread the colours evenly, and CLAMP holds the end colours beyond
                // the line.
                return new LinearGradient(width * x0, height * y0, width * x1, height * y1, colors, null, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }
}
