/*
 * Returns 0.5 - cos(tπ)/2, slow at both ends: t = 0.25 gives about 0.146, and t = 0.5 gives 0.5.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases in and out along a cosine curve.
 */
public class EaseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return (float) (0.5 - Math.cos(t * Math.PI) / 2.0);
    }
}
