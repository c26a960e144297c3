package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class AlphaAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoWidget owner;
    final float startAlpha;
    final float alphaDelta;

    AlphaAnimUpdater(VideoWidget videoWidget, float f, float f2) {
        this.owner = videoWidget;
        this.startAlpha = f;
        this.alphaDelta = f2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The widget's title fades from startAlpha by alphaDelta.
        VideoGradientView titleView = this.owner.titleView;
        float f = this.startAlpha;
        titleView.setAlpha((animatedFraction * this.alphaDelta) + f);
    }
}
