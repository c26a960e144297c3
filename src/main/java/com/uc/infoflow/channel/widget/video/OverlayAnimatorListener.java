/*
 * Follows the overlay animation of a cover save task. At start it sets the task as the action
 * view's click listener and marks the overlay as not shown. At end it hides the task's primary and
 * secondary views and then reports that the overlay is hidden.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class OverlayAnimatorListener extends AnimatorListenerAdapter
{
    final CoverSaveTask owner;
    
    OverlayAnimatorListener(final CoverSaveTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Both views go GONE before onOverlayHidden runs.
        super.onAnimationEnd(animator);
        this.owner.setViewsVisibility(View.GONE, this.owner.primaryView, this.owner.secondaryView);
        this.owner.onOverlayHidden();
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        // The action view may be null; then only the shown flag is cleared.
        if (this.owner.actionView != null) {
            this.owner.actionView.setOnClickListener(this.owner);
        }
        this.owner.overlayShown = false;
    }
}
