package com.uc.infoflow.business.wemedia.subscription;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the dialog visible as its fade-in begins, so it shows as the animation runs.
 */
final class SubscribeFadeInListener extends AnimatorListenerAdapter {
    final SubscribeTipDialog dialog;

    SubscribeFadeInListener(SubscribeTipDialog subscribeTipDialog) {
        this.dialog = subscribeTipDialog;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.dialog.setVisibility(View.VISIBLE);
    }
}
