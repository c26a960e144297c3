/*
 * Drives the show transition of a window transition animator. At start it prepares the owner, pins
 * the optional extra image view to the bottom of the bottom mask and makes both masks show. At end
 * it notifies the owner and, instead of resetting inside the end callback, posts a reset task to
 * the UI thread.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.util.base.thread.ThreadManager;

final class ShowViewAnimatorListener extends AnimatorListenerAdapter
{
    final WindowTransitionAnimator owner;
    final ImageView extraView;
    
    ShowViewAnimatorListener(final WindowTransitionAnimator owner, final ImageView extraView) {
        this.owner = owner;
        this.extraView = extraView;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        // The extra view is aligned to the parent bottom. Both masks become visible and fully
        // opaque as the animation starts.
        WindowTransitionAnimator.prepareShow(this.owner);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // A null extra view is skipped; both masks are still shown.
        if (this.extraView != null) {
            this.owner.getBottomMask().addView(this.extraView, params);
        }
        this.owner.getBottomMask().setVisibility(View.VISIBLE);
        this.owner.getBottomMask().setAlpha(1.0f);
        this.owner.getTopMask().setVisibility(View.VISIBLE);
        this.owner.getTopMask().setAlpha(1.0f);
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The owner is notified first, so it learns of the end before any reset happens.
        this.owner.notifyAnimationEnd();
        // Posting runs the reset after the current end-callback dispatch, including any listeners
        // called after this one, has returned.
        ThreadManager.post(ThreadManager.THREAD_UI, new ResetVideoTask(this));
    }
}
