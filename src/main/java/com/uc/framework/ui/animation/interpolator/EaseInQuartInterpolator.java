/*
 * Returns t^4, very slow at first: t = 0.5 gives 0.0625, and t = 0.8 gives about 0.41.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Accelerates with factor 2: t^4.
 */
public class EaseInQuartInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t * t * t;
    }
}
