/*
 * Sets the tip dialog to GONE once its animation ends, so the collapsed dialog no longer takes
 * layout space.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final SubscribeTipDialog dialog;

    HideOnAnimationEndListener(SubscribeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        dialog.setVisibility(View.GONE);
    }
}
