/*
 * Returns 3t² - 2t³, which is flat at both ends: t = 0.25 gives 0.15625, and t = 0.5 gives 0.5.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Smoothstep: zero speed at both ends.
 */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t * (3.0f - 2.0f * t);
    }
}
