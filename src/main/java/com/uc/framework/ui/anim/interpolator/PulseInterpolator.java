/*
 * Returns sin(t·π), which rises to 1 at t = 0.5 and falls back; t = 0.25 gives about 0.707.
 */
package com.uc.framework.ui.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Goes out and back once: 0 at both ends, 1 halfway.
 */
public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return (float) Math.sin(t * Math.PI);
    }
}
