/*
 * Drives each frame of the across-window animation. On every update it reads the animated
 * fraction, then moves and scales the window's cover and title snapshots from their start
 * positions toward offsets and scale ratios stored on WeMediaAcrossAnimWindow. Each group of
 * changes applies only once its fields no longer hold the -999999 marker, so unmeasured parts stay
 * where they are.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WeMediaAcrossAnimWindow window;

    AnimatorUpdater(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow) {
        this.window = weMediaAcrossAnimWindow;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // -999999 marks a value that has not been measured yet
        if (this.window.initTop != -999999 && this.window.initBottom != -999999) {
            // Translation is linear in the fraction: start position plus offset times fraction.
            // Fraction 0 leaves the cover at coverX, and fraction 1 adds the full initTop.
            this.window.coverSnapshot.setTranslationX(((float) this.window.initTop) * animatedFraction + this.window.coverX);
            ImageView coverSnapshot = this.window.coverSnapshot;
            coverSnapshot.setTranslationY(((float) this.window.initBottom) * animatedFraction + this.window.coverY);
        }
        if (!(this.window.initLeft == -999999 || this.window.initBottom == -999999)) {
            this.window.titleSnapshot.setTranslationX(((float) this.window.initLeft) * animatedFraction + this.window.titleX);
            ImageView titleSnapshot = this.window.titleSnapshot;
            titleSnapshot.setTranslationY(((float) this.window.initRight) * animatedFraction + this.window.titleY);
        }
        if (this.window.initTopFraction != -999999.0f) {
            // Scale runs from 1 toward the target ratio. With initTopFraction 0.5 and fraction
            // 0.5, the scale is 1 + (-0.5 × 0.5) = 0.75.
            float topScaleDelta = this.window.initTopFraction - 1.0f;
            this.window.coverSnapshot.setScaleX(1.0f + (animatedFraction * topScaleDelta));
            this.window.coverSnapshot.setScaleY(1.0f + (topScaleDelta * animatedFraction));
        }
        if (this.window.initBottomFraction != -999999.0f) {
            float bottomScaleDelta = this.window.initBottomFraction - 1.0f;
            this.window.titleSnapshot.setScaleX(1.0f + (animatedFraction * bottomScaleDelta));
            this.window.titleSnapshot.setScaleY(1.0f + (animatedFraction * bottomScaleDelta));
        }
    }
}
