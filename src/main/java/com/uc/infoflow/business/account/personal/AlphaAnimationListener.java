/*
 * Drives the panel's alphaView opacity from the animator's fraction. A run fades it in from 0 to
 * 1, and when panel.reversed is set the same run fades it out from 1 to 0.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PersonalLoginPanel panel;

    AlphaAnimationListener(PersonalLoginPanel personalLoginPanel) {
        panel = personalLoginPanel;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        ViewHelper.setAlpha(panel.alphaView, panel.reversed ? 1.0f - animatedFraction : animatedFraction);
    }
}
