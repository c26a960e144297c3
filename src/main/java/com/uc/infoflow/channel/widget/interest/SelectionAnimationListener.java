/*
 * Animator listener that acts only on end. If SelectionView.autoAnimate is set and the view has a
 * pendingItem, it calls access$2600 with that item and a new DecelerateInterpolator. It then calls
 * the static access$2700 in every case.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

public final class SelectionAnimationListener
    implements android.animation.Animator.AnimatorListener
{
    final SelectionView selectionView;

    public SelectionAnimationListener(SelectionView selectionview)
    {
        selectionView = selectionview;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // Android also calls onAnimationEnd after a cancel, so this runs for cancelled animations
        // too.
        if (SelectionView.autoAnimate && selectionView.pendingItem != null)
            SelectionView.access$2600(selectionView, selectionView.pendingItem, new DecelerateInterpolator());
        SelectionView.access$2700();
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }
}
