/*
 * Squares the fraction, so the shrink speeds up toward the end: t = 0.5 gives 0.25.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Accelerates: t^2, for shrinking away.
 */
public class ShrinkInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t;
    }
}
