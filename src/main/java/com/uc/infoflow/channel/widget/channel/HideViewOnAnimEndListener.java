package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnAnimEndListener extends AnimatorListenerAdapter {
    final ChannelPresenter owner;

    HideViewOnAnimEndListener(ChannelPresenter channelPresenter) {
        this.owner = channelPresenter;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The tip view also leaves the layout once its animation finishes.
        this.owner.tipView.setVisibility(View.GONE);
    }
}
