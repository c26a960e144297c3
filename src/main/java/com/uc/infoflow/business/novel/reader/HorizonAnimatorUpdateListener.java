/*
 * Forwards each animated value of a ValueAnimator, which must be an Integer, to the helper's
 * scrollToPosition, and skips frames while the helper's layoutHelper is null.
 */
package com.uc.infoflow.business.novel.reader;

import android.animation.ValueAnimator;

/**
 * Moves the sliding page to each value of the helper's animator.
 */
final class HorizonAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NovelHorizonAnimationHelper helper;

    HorizonAnimatorUpdateListener(NovelHorizonAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.helper.layoutHelper != null) {
            this.helper.scrollToPosition(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
