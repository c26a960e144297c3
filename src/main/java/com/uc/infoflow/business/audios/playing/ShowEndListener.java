package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowEndListener extends AnimatorListenerAdapter {
    final AudioPlayingController panel;

    ShowEndListener(AudioPlayingController panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Runs the base handling first, then tells the player panel that showing has finished.
        super.onAnimationEnd(animation);
        this.panel.playerPanel.onShowAnimationEnd();
    }
}
