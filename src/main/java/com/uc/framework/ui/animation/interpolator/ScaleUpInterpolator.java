/*
 * Uses the overshoot curve s²((tension + 1)s + tension) + 1, with s = t - 1 and tension 1.5. It
 * peaks at 1.08 when t = 0.6, then settles at 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Overshoots the end and comes back, for growing into place.
 */
public class ScaleUpInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return overshoot(t, 1.5f);
    }

    private static float overshoot(float t, float tension) {
        float s = t - 1.0f;
        return s * s * ((tension + 1.0f) * s + tension) + 1.0f;
    }
}
