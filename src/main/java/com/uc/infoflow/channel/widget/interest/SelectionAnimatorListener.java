/*
 * Per-frame listener that copies the animation's fraction into the progress of both items of one
 * SelectionView.ItemHolder and redraws the view, so both items advance together.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

final class SelectionAnimatorListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final SelectionView selectionView;
    final SelectionView.ItemHolder itemHolder;

    SelectionAnimatorListener(SelectionView selectionview, SelectionView.ItemHolder holder)
    {
        selectionView = selectionview;
        itemHolder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // getAnimatedFraction is the interpolated fraction from 0 to 1, not the animator's value.
        itemHolder.fromItem.progress = valueanimator.getAnimatedFraction();
        itemHolder.toItem.progress = valueanimator.getAnimatedFraction();
        selectionView.invalidate();
    }
}
