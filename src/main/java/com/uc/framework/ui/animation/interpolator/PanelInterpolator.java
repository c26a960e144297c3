/*
 * Returns 1 - (1 - t)^5, so t = 0.5 already gives 0.96875 and the rest is a slow settle.
 */
package com.uc.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Decelerates quickly along a quintic curve, for panels.
 */
public class PanelInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv * inv * inv;
    }
}
