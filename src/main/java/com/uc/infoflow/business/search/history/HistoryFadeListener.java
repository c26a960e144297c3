/*
 * Fades out the history tags from a given index to the end of the owning list, giving each of them
 * the same alpha on every animation frame.
 */
package com.uc.infoflow.business.search.history;

import android.animation.ValueAnimator;

final class HistoryFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final int index;
    final HistoryListView view;

    HistoryFadeListener(HistoryListView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Alpha falls as the animation advances: at fraction 0.25 each tag gets 0.75, and at the
        // end it reaches 0.
        float value = 1.0f - animation.getAnimatedFraction();
        for (int i = this.index; i < this.view.items.size(); i++) {
            ((SearchTagView) this.view.items.get(i)).setAlpha(value);
        }
    }
}
