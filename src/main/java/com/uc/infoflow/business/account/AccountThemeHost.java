/*
 * When run, starts a 250 ms ValueAnimator counting from 0 to 0x66 and feeds each step to a
 * BackgroundColorListener built with this runnable and the values 0, 0, 0.
 */
package com.uc.infoflow.business.account;

import android.animation.ValueAnimator;

/**
 * Posted when a bottom popup is shown: tints the area around the popup by fading in a translucent
 * black behind it.
 */
final class AccountThemeHost implements Runnable {
    final BottomPopupWindow bottomPopup;

    AccountThemeHost(BottomPopupWindow bottomPopup) {
        this.bottomPopup = bottomPopup;
    }

    @Override
    public final void run() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 0x66);
        animator.setDuration(250L);
        animator.addUpdateListener(new BackgroundColorListener(this, 0, 0, 0));
        animator.start();
    }
}
