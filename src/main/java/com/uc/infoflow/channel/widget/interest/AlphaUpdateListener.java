/*
 * Animation listener that copies each animated value into the selection view's alpha field and
 * then calls applyAlpha to show it.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

/**
 * The interests fade in: the animated value runs from 0 to 255.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SelectionView selectionView;

    public AlphaUpdateListener(SelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast fails.
        this.selectionView.alpha = ((Integer) animation.getAnimatedValue()).intValue();
        this.selectionView.applyAlpha();
    }
}
