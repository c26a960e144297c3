/*
 * Copies each Integer frame value of a ValueAnimator into the owning ClearCacheItem's ring
 * rotation, and invalidates the ring only when the value changes.
 */
package com.uc.infoflow.business.setting;

import android.animation.ValueAnimator;

final class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearCacheItem owner;

    AngleUpdateListener(ClearCacheItem item) {
        owner = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ClearCacheItem.ProgressRing ring = owner.progressRing;
        int ang = ((Integer) animator.getAnimatedValue()).intValue();

        if (ring.rotation != ang) {
            ring.rotation = ang;
            ring.invalidate();
        }
    }
}
