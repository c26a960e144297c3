/*
 * Fades and slides one target view using the animator's Float value. Going forward, alpha follows
 * the value and the Y offset shrinks from translationDistance to 0. When panel.reversed is set,
 * alpha falls and the offset grows back to the full distance.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ViewHelper;

final class FadeTranslateAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PersonalLoginPanel panel;
    final int translationDistance;
    final View target;

    FadeTranslateAnimationListener(PersonalLoginPanel personalLoginPanel, View view, int i) {
        panel = personalLoginPanel;
        target = view;
        translationDistance = i;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (!panel.reversed) {
            ViewHelper.setAlpha(target, floatValue);
            // For example, a distance of 100 at value 0.25 gives alpha 0.25 and an offset of 75;
            // the int cast truncates any fraction.
            ViewHelper.setTranslationY(target, (int) (((float) translationDistance) * (1.0f - floatValue)));
            return;
        }
        ViewHelper.setAlpha(target, 1.0f - floatValue);
        ViewHelper.setTranslationY(target, (int) (((float) translationDistance) * floatValue));
    }
}
