package com.uc.framework;

import android.view.animation.Interpolator;

/**
 * Moves fast at first and slows toward the end: f = 0 gives 0, and f = 0.5 gives about 0.970.
 */
final class EaseOutExpoInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f) {
        // Exponential ease-out, pinned to exactly 1.0 at the end
        return (float) (f != 1.0 ? (1.0 + -Math.pow(2.0, -10.0F * f)) * 1.001 : 1.0);
    }
}
