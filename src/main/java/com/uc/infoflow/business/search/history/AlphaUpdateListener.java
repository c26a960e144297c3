/*
 * Fades in history tags on each animation frame by setting the alpha of every tag from the start
 * index to the end of the owner's list to the animator's current fraction.
 */
package com.uc.infoflow.business.search.history;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HistoryListView owner;
    final int startIndex;

    AlphaUpdateListener(HistoryListView owner, int startIndex) {
        this.owner = owner;
        this.startIndex = startIndex;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Halfway through a linear animation this is 0.5, so the tags are drawn half transparent.
        float f = valueAnimator.getAnimatedFraction();
        HistoryListView historyListView = owner;
        int i = startIndex;
        while (i < historyListView.items.size()) {
            ((SearchTagView) historyListView.items.get(i)).setAlpha(f);
            i++;
        }
    }
}
