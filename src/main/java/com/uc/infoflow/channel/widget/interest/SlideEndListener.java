/*
 * Ends the interests' slide-in: it pins the SelectionView at exactly startOffset and clears its
 * slideAnimator field, so a later check for a running slide sees null.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the interests' slide-in: they rest at their offset and the animator is let go.
 */
public final class SlideEndListener extends AnimatorListenerAdapter {
    final SelectionView selectionView;

    public SlideEndListener(SelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled slide also
        // snaps to startOffset.
        this.selectionView.setTranslationY(this.selectionView.startOffset);
        this.selectionView.slideAnimator = null;
    }
}
