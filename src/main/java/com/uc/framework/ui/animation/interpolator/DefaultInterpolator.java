/*
 * Shifts a cosine to run from 0 to 1: t = 0 gives cos(π)/2 + 0.5 = 0, t = 0.5 gives 0.5, and t = 1
 * gives 1.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Accelerates then decelerates along a cosine curve.
 */
public class DefaultInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return (float) (Math.cos((t + 1.0) * Math.PI) / 2.0 + 0.5);
    }
}
