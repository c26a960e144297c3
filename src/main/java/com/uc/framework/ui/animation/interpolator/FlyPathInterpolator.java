/*
 * Uses 4t^3 below t = 0.5 and 1 - (2 - 2t)^3 / 2 from there on; both halves give 0.5 at the join.
 * For example, t = 0.25 gives 0.0625 and t = 0.75 gives 0.9375.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases in and out along a cubic curve, for a flight from one place to another.
 */
public class FlyPathInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t < 0.5f ? 4.0f * t * t * t : 1.0f - (float) Math.pow(-2.0f * t + 2.0f, 3.0) / 2.0f;
    }
}
