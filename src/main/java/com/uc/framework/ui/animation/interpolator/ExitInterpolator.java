/*
 * Squares the fraction, so the view speeds up as it leaves: t = 0.5 gives 0.25.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Accelerates: t^2, for going out.
 */
public class ExitInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t;
    }
}
