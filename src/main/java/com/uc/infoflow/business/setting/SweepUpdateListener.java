/*
 * Copies each Float frame value of a ValueAnimator into the owning ClearCacheItem's ring
 * sweepProgress and redraws only when it changes; a non-Float animated value throws
 * ClassCastException.
 */
package com.uc.infoflow.business.setting;

import android.animation.ValueAnimator;

final class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearCacheItem owner;
    SweepUpdateListener(ClearCacheItem item) {
        owner = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ClearCacheItem.ProgressRing progressRing = owner.progressRing;
        float val;
        val = ((Float) animation.getAnimatedValue()).floatValue();

        if (progressRing.sweepProgress != val) {
            progressRing.sweepProgress = val;
            progressRing.invalidate();
        }
    }
}
