/*
 * Uses the overshoot curve s²((tension + 1)s + tension) + 1, with s = t - 1 and tension 1.2. It
 * peaks near 1.053 around t = 0.64, then settles at 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Overshoots the end slightly, for a view popping up.
 */
public class PopUpInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return overshoot(t, 1.2f);
    }

    private static float overshoot(float t, float tension) {
        float s = t - 1.0f;
        return s * s * ((tension + 1.0f) * s + tension) + 1.0f;
    }
}
