/*
 * On each frame it writes the animator's Float value into the curve's revealProgress and then asks
 * the curve to invalidate, so the drawn part grows frame by frame.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ValueAnimator;

/**
 * Passes the reveal animator's 0 to 1 value to the curve as the shown fraction of its width.
 */
final class RecordItemClickListener implements ValueAnimator.AnimatorUpdateListener {
    final BezCurve curve;

    RecordItemClickListener(BezCurve curve) {
        this.curve = curve;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float animator such as one from ValueAnimator.ofFloat.
        this.curve.revealProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.curve.notifyInvalidate();
    }
}
