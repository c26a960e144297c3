/*
 * Returns 1 - (1 - t)^3, fast at first and slowing into place: t = 0.5 gives 0.875.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Decelerates along a cubic curve, for sliding into place.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv;
    }
}
