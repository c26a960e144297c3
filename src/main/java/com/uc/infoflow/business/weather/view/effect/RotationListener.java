/*
 * Turns an animated value into a rotation angle for one FineCloudView slot, writes it into
 * fineAngles and redraws.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class RotationListener implements ValueAnimator.AnimatorUpdateListener {
    final FineCloudView owner;
    final boolean clockwise;
    final int baseAngle;
    final int index;

    RotationListener(FineCloudView fineCloudView, boolean clockwise, int baseAngle, int index) {
        this.owner = fineCloudView;
        this.clockwise = clockwise;
        this.baseAngle = baseAngle;
        this.index = index;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is multiplied by 360, truncated, negated when counterclockwise, then offset by
        // the base angle; value 0.5 with base 30, counterclockwise, gives -150.
        int angle = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 360.0f);
        if (!this.clockwise) {
            angle = -angle;
        }
        this.owner.fineAngles[this.index] = angle + this.baseAngle;
        this.owner.invalidate();
    }
}
