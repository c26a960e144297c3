/*
 * Feeds each animated value into the clear-cache item's round view as its radius. The animator has
 * to produce Integer values, or the cast fails.
 */
package com.uc.infoflow.business.setting;

import android.animation.ValueAnimator;

final class RadiusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearCacheItem clearCacheItem;

    RadiusAnimatorListener(ClearCacheItem clearCacheItem) {
        this.clearCacheItem = clearCacheItem;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.clearCacheItem.roundView.setRadius(((Integer) animation.getAnimatedValue()).intValue());
    }
}
