package com.uc.infoflow.business.game.ar.game.cover;

import android.animation.ValueAnimator;

/**
 * Stands in for the min3d engine core piece that follows the fade animation: it keeps the
 * helper's progress and hands it to the callback. It draws nothing.
 */
final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArAnimHelper helper;

    FadeUpdateListener(ArAnimHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        helper.progress = ((Float) animation.getAnimatedValue()).floatValue();
        if (helper.callback != null) {
            helper.callback.onAnimationUpdate(helper.progress);
        }
    }
}
