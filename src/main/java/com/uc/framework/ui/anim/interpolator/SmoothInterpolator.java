package com.uc.framework.ui.anim.interpolator;

/**
 * Smoothstep under the name some views import it by.
 */
public class SmoothInterpolator extends com.uc.framework.ui.animation.interpolator.SmoothInterpolator {
}
