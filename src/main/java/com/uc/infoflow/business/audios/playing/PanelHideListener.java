/*
 * Animator callback that sets a PlayPanel's now-playing view to GONE when an animation ends,
 * unless it has been told to keep that view shown.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 面板隐藏的动画
 */
final class PanelHideListener extends AnimatorListenerAdapter {
    /**
     * Starts as the constructor flag and is not final, so it can be changed before the animation
     * ends.
     */
    boolean keepVisible;

    PanelHideListener(PlayPanel playPanel, boolean toolbarExists) {
        this.playPanel = playPanel;
        this.keepVisible = toolbarExists;
    }

    final PlayPanel playPanel;

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!keepVisible) {
            playPanel.nowPlayingPanel.setVisibility(View.GONE);
        }
    }

}
