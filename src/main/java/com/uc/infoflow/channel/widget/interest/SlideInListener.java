/*
 * Moves the interest guide's title image sideways with each frame of an integer animator, using
 * the animated value as its horizontal translation in pixels.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * The guide's title slides in sideways: the animated value is its horizontal offset.
 */
public final class SlideInListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestGuideView guideView;
    final ImageView titleView;

    public SlideInListener(InterestGuideView guideView, ImageView titleView) {
        this.guideView = guideView;
        this.titleView = titleView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must come from ofInt, because a Float value would fail this cast.
        this.titleView.setTranslationX(((Integer) animation.getAnimatedValue()).intValue());
    }
}
