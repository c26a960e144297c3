package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnEndListener extends AnimatorListenerAdapter {
    final View hideTarget;
    final LightInteractionWidget widget;

    HideViewOnEndListener(LightInteractionWidget lightInteractionWidget, View view) {
        this.widget = lightInteractionWidget;
        this.hideTarget = view;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view also gives up its layout space. This runs after a cancel too.
        this.hideTarget.setVisibility(View.GONE);
    }
}
