/*
 * Returns 1 - (1 - t)^2, slowing toward the end: t = 0.5 gives 0.75, and t = 1 gives 1.
 */
package com.uc.framework.ui.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Decelerates along a quadratic curve, for a growing radius.
 */
public class RadiusInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv;
    }
}
