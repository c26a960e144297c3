/*
 * Shrinks the panel's scaleView evenly on both axes along an ease-out quart curve, with scale
 * equal to 1 minus the eased fraction. A forward run goes from 1 to 0, while a reversed run
 * inverts the eased value and goes from 0 to 1. A null scaleView is skipped.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.animation.interpolator.EaseOutQuartInterpolator;

final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PersonalLoginPanel panel;

    ScaleAnimationListener(PersonalLoginPanel personalLoginPanel) {
        panel = personalLoginPanel;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = new EaseOutQuartInterpolator().getInterpolation(valueAnimator.getAnimatedFraction());
        if (panel.reversed) {
            value = 1.0f - value;
        }
        if (panel.scaleView != null) {
            float f = 1.0f - value;
            ViewHelper.setScaleX(panel.scaleView, f);
            ViewHelper.setScaleY(panel.scaleView, f);
        }
    }
}
