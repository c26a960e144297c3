/*
 * Animator listener that, when its animation starts, calls onShowAnimationStart on the owning
 * OldXimalayaListWidget's audioPlayerView.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowStartListener extends AnimatorListenerAdapter {
    final OldXimalayaListWidget owner;
    ShowStartListener(OldXimalayaListWidget owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.audioPlayerView.onShowAnimationStart();
    }
}
