/*
 * Returns 1 - 2^(-10t), so t = 0.5 gives about 0.969. At t = 1 that formula stops just short of 1,
 * so t >= 1 returns exactly 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases out exponentially.
 */
public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t >= 1.0f ? 1.0f : (float) (1.0 - Math.pow(2.0, -10.0 * t));
    }
}
