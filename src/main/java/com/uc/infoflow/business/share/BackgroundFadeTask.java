/*
 * Fades the share window's container background in from transparent to the theme's
 * constant_black50 color over 200 ms. run splits that color into channels and animates only the
 * alpha, from 0 up to the color's own alpha. ColorAnimatorUpdateListener gets the fixed red, green
 * and blue for each frame, and BackgroundAnimatorListener gets the whole color to set at the end.
 */
package com.uc.infoflow.business.share;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

final class BackgroundFadeTask implements Runnable {
    final SharePlatformWindow window;

    BackgroundFadeTask(SharePlatformWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        Theme theme = ThemeManager.getInstance().currentTheme;
        int color = theme.getColor("constant_black50");
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Red, green and blue stay fixed and only alpha moves; for a theme color with alpha 128,
        // the frames step from 0 up to 128.
        ValueAnimator anim = ValueAnimator.ofInt(0, alpha);
        anim.setDuration(200L);
        anim.addUpdateListener(new ColorAnimatorUpdateListener(this, red, green, blue));
        anim.addListener(new BackgroundAnimatorListener(this, color));
        anim.start();
    }
}
