/*
 * Returns 1 - (1 - t)^3, fast at first and then settling: t = 0.5 already gives 0.875.
 */
package com.uc.framework.ui.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases out along a cubic curve.
 */
public class EaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv;
    }
}
