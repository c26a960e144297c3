/*
 * Squares the fraction for a fade that starts slowly: t = 0.3 gives 0.09.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Starts slowly and speeds up: t^2.
 */
public class FadeInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t;
    }
}
