/*
 * Drives the radar chart's entrance. Each frame scales every drawn value toward its target in
 * animatedValues by the fraction, grows the chart scale from 0.5 to 1, and raises the given paint
 * and the fill alpha from 50 to 255 before redrawing. For example, at fraction 0.5 the alpha is
 * (int) 152.5 = 152 and the scale is 0.75.
 */
package com.uc.infoflow.business.userrole;

import android.animation.ValueAnimator;
import android.graphics.Paint;

final class RingAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final RadarChartView ringView;
    final Paint paint;
    
    RingAlphaListener(RadarChartView chartView, Paint paint1) {
        ringView = chartView;
        paint = paint1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = animator.getAnimatedFraction();

        for (int i = 0; i < ringView.values.length; i++) {
            ringView.values[i] = value * ringView.animatedValues[i];
        }

        ringView.scale = 0.5F + 0.5F * value;
        paint.setAlpha((int) (50.0F + 205.0F * value));
        ringView.fillPaint.setAlpha((int) (50.0F + 205.0F * value));
        ringView.invalidate();
    }
}
