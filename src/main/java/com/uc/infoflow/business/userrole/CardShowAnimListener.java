/*
 * Ends the card's hidden phase: when the label fade animator finishes, it sets the card's
 * animationDone flag, which RotatingCardView.dispatchDraw checks before drawing any child, then
 * invalidates so the card draws.
 */
package com.uc.infoflow.business.userrole;

import android.animation.Animator;

final class CardShowAnimListener implements Animator.AnimatorListener {
    final RotatingCardView card;
    
    CardShowAnimListener(RotatingCardView view) {
        card = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        card.animationDone = true;
        card.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
