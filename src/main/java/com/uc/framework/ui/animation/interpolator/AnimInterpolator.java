/*
 * Returns 1 - (1 - t)^3, so t = 0.5 already gives 0.875. GenericWindowAnimator fades windows along
 * this curve.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases out along a cubic curve: quick at first, settling at the end.
 */
public class AnimInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv;
    }
}
