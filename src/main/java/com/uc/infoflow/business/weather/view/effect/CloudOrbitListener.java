/*
 * Moves one cloud of a CloudView around a circle. Each animator frame turns the fraction into an
 * angle, writes the resulting point and the fraction into the view's shared arrays at this
 * listener's slot, and requests a redraw.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.graphics.PointF;

final class CloudOrbitListener implements ValueAnimator.AnimatorUpdateListener {
    final CloudView owner;
    final float radius;
    final float centerX;
    final float centerY;
    final PointF[] positions;
    final int index;
    final float[] progresses;

    CloudOrbitListener(CloudView cloudView, float radius, float centerX, float centerY, PointF[] positions, int index, float[] progresses) {
        this.owner = cloudView;
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        this.positions = positions;
        this.index = index;
        this.progresses = progresses;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        double angle = 2.0f * animatedFraction * 3.141592653589793;
        float x = this.centerX + (this.radius * ((float) Math.cos(angle)));
        float y = this.radius * ((float) Math.sin(angle));
        float density = this.owner.getResources().getDisplayMetrics().density;
        // Both coordinates are scaled by screen density and negated. For example, centerX 0,
        // centerY 2.5 and radius 2.5 at fraction 0.25 give x 0 and y 2.5, so the stored point is
        // (0, -5·density).
        this.positions[this.index].set(-x * density, (y + this.centerY) * (-density));
        this.progresses[this.index] = animatedFraction;
        this.owner.invalidate();
    }
}
