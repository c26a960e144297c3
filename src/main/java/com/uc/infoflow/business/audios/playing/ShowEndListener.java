/*
 * When a PlayingView show animation ends, tells that view's play panel it is shown; the adapter's
 * own end handling runs first.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowEndListener extends AnimatorListenerAdapter {
    final PlayingView panel;

    ShowEndListener(PlayingView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.panel.playPanel.onPanelShown();
    }
}
