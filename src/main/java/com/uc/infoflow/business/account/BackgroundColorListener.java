/*
 * Updates the background of an AccountThemeHost's popup container on each animation frame, using a
 * fixed RGB colour and taking the alpha from the animated value.
 */
package com.uc.infoflow.business.account;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    final AccountThemeHost hostWindow;
    final int red;
    final int green;
    final int blue;

    BackgroundColorListener(AccountThemeHost hostWindow, int r, int g, int b) {
        this.hostWindow = hostWindow;
        red = r;
        green = g;
        blue = b;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer from 0 to 255 for use as alpha. For example, 128
        // with r, g and b all 0 gives half-transparent black.
        int color = Color.argb(((Integer)animation.getAnimatedValue()).intValue(), red, green, blue);
        // Frames that arrive after the container has left the window, for example after dismiss,
        // are dropped.
        if (hostWindow.bottomPopup.container.getParent() != null) {
            hostWindow.bottomPopup.container.setBackgroundColor(color);
        }
    }
}
