/*
 * Returns 1 - (1 - t)^2, slowing as the view arrives: t = 0.5 gives 0.75, and t = 1 gives 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Decelerates: 1 - (1 - t)^2, for coming in.
 */
public class EnterInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv;
    }
}
