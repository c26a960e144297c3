/*
 * Copies each frame of a float animator into a SelectionView's scale field, then applies it to
 * both scale axes.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

/**
 * The interests grow to full size.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SelectionView selectionView;

    public ScaleUpdateListener(SelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must come from ofFloat, because an Integer value would fail this cast.
        this.selectionView.scale = ((Float) animation.getAnimatedValue()).floatValue();
        this.selectionView.applyScale();
    }
}
