/*
 * Animator update listener that turns the animated factor into the spinner's two circle radii and
 * redraws it.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.ValueAnimator;

final class SpinnerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SpinnerBase loadingView;

    SpinnerAnimatorListener(SpinnerBase view) {
        this.loadingView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float factor = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.loadingView.leftRadius = (int) (((float) this.loadingView.maxRadius) * factor);
        // The two radii always add up to about 1.66 times maxRadius, so one circle shrinks as the
        // other grows. With maxRadius 10 and factor 0.8, left is 8 and right is (int) 8.6 = 8.
        this.loadingView.rightRadius = (int) ((1.6600001f - factor) * ((float) this.loadingView.maxRadius));
        this.loadingView.invalidate();
    }
}
