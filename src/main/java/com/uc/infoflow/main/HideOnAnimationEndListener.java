/*
 * When the animation ends, sets the owning ChannelTabView's ringRadius to zero and its badge view
 * to GONE, so neither ring nor badge remains afterwards.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final ChannelTabView owner;

    HideOnAnimationEndListener(ChannelTabView channelTabView) {
        owner = channelTabView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.ringRadius = 0.0f;
        owner.badge.setVisibility(View.GONE);
    }
}
