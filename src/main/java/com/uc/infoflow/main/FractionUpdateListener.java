/*
 * Copies the animator's progress fraction, from 0 to 1, into the owning SnapshotFadeWindow's
 * snapshotAlpha and invalidates it so the next draw uses that value.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SnapshotFadeWindow owner;

    FractionUpdateListener(SnapshotFadeWindow snapshotFadeWindow) {
        owner = snapshotFadeWindow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.snapshotAlpha = valueAnimator.getAnimatedFraction();
        owner.invalidate();
    }
}
