/*
 * Uses the overshoot curve s²((tension + 1)s + tension) + 1, with s = t - 1 and tension 3. It
 * starts at 0, peaks at 1.25 when t = 0.5, then settles at 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Overshoots the end strongly, for a dot that bounces into place.
 */
public class DotScaleInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return overshoot(t, 3.0f);
    }

    private static float overshoot(float t, float tension) {
        float s = t - 1.0f;
        return s * s * ((tension + 1.0f) * s + tension) + 1.0f;
    }
}
