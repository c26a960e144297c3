/*
 * Returns 1 - (1 - t)^4, so most of the motion is done early: t = 0.5 gives 0.9375.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Decelerates with factor 2: 1 - (1 - t)^4.
 */
public class EaseOutQuartInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv * inv;
    }
}
