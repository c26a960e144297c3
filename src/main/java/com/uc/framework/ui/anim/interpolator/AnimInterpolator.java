package com.uc.framework.ui.anim.interpolator;

/**
 * The cubic ease-out under the name some views import it by.
 */
public class AnimInterpolator extends com.uc.framework.ui.animation.interpolator.AnimInterpolator {
}
