/*
 * Moves a SelectionView vertically with each frame of an integer animator; the view sits at
 * startOffset plus the remaining offset.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

/**
 * The interests slide into place: the animated value is the offset still to go.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SelectionView selectionView;

    public SlideUpdateListener(SelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // For example, startOffset 100 with a value running from 300 to 0 moves the view from 400
        // to 100.
        this.selectionView.setTranslationY(this.selectionView.startOffset + ((Integer) animation.getAnimatedValue()).intValue());
    }
}
