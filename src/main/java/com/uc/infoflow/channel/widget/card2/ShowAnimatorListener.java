/*
 * Prepares WeMediaAcrossAnimWindow when its show animation starts. It notifies the window, makes
 * the mask, backdrop and container visible, clears the container background to transparent (color
 * 0) and marks the animation as not finished.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final WeMediaAcrossAnimWindow window;

    ShowAnimatorListener(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow) {
        this.window = weMediaAcrossAnimWindow;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.window.notifyAnimationStart();
        this.window.maskView.setVisibility(View.VISIBLE);
        this.window.getBackdropView().setVisibility(View.VISIBLE);
        this.window.getContainer().setVisibility(View.VISIBLE);
        this.window.getContainer().setBackgroundColor(0);
        WeMediaAcrossAnimWindow.setAnimationFinished(this.window, false);
    }
}
