/*
 * PlayingView attaches this listener to the play panel's fade-out. When the fade ends, it sets the
 * panel, the shadow and the page background to GONE and calls the panel's onPanelHidden.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 播放面板收起的动画
 */
final class PlayWindowHideListener extends AnimatorListenerAdapter {

    final PlayingView playWindow;

    PlayWindowHideListener(PlayingView playWindowView) {
        this.playWindow = playWindowView;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Visibility changes only at the end, so the fade stays on screen while it runs.
        playWindow.playPanel.setVisibility(View.GONE);
        playWindow.shadowView.setVisibility(View.GONE);
        playWindow.playPanel.onPanelHidden();
        playWindow.pageBackground.setVisibility(View.GONE);
    }
}
