/*
 * Squares the fraction, so motion starts slowly and speeds up: t = 0.5 gives 0.25.
 */
package com.uc.framework.ui.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Accelerates: t^2.
 */
public class AnimAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t;
    }
}
