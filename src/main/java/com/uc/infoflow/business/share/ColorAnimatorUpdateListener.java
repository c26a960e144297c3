/*
 * Per-frame listener for the background fade: it rebuilds a color from the animated alpha and the
 * red, green and blue captured by BackgroundFadeTask, then applies it to the share window's
 * container.
 */
package com.uc.infoflow.business.share;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BackgroundFadeTask outer;
    final int red;
    final int green;
    final int blue;

    ColorAnimatorUpdateListener(BackgroundFadeTask outer, int red, int green, int blue) {
        this.outer = outer;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is made with ValueAnimator.ofInt, so the animated value is an Integer
        // alpha.
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        int c = Color.argb(alpha, this.red, this.green, this.blue);
        // Frames that arrive after the container has left its parent are dropped.
        if (outer.window.containerWindow.getParent() != null) {
            outer.window.containerWindow.setBackgroundColor(c);
        }
    }
}
