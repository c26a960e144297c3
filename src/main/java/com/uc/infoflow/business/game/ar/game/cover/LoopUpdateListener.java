/*
 * Copies each animated loop value into ArAnimHelper.progress and forwards it to the callback when
 * one is set.
 */
package com.uc.infoflow.business.game.ar.game.cover;

import android.animation.ValueAnimator;

/**
 * ArAnimHelper's loop update listener: it keeps the helper's progress and hands it to the
 * callback.
 */
final class LoopUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArAnimHelper helper;

    LoopUpdateListener(ArAnimHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float animator. Progress is stored first, so callback code that reads
        // helper.progress sees the same value.
        helper.progress = ((Float) animation.getAnimatedValue()).floatValue();
        if (helper.callback != null) {
            helper.callback.onAnimationUpdate(helper.progress);
        }
    }
}
