/*
 * Moves the two offset sets of each RainView layer forward by the fraction change divided by that
 * layer's speed, then stores the fraction.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class RainUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final RainView rainView;

  RainUpdateListener(RainView rainView)
  {
    this.rainView = rainView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float fraction = animator.getAnimatedFraction();
    float delta = Math.abs(fraction - this.rainView.lastFraction);
    for (int i = 0; i < this.rainView.layerOffsetsA.length; i++)
    {
      // an offset past 1 starts again from 0
      float offsetA = this.rainView.layerOffsetsA[i];
      // With speed 5 and a fraction change of 0.05, the offset grows by 0.01. The wrap check
      // happens before adding, so an offset can be just above 1 for one frame before it drops back
      // near 0.
      this.rainView.layerOffsetsA[i] = (delta / this.rainView.speeds[i] + (offsetA > 1.0F ? 0.0F : offsetA));
      float offsetB = this.rainView.layerOffsetsB[i];
      this.rainView.layerOffsetsB[i] = (delta / this.rainView.speeds[i] + (offsetB > 1.0F ? 0.0F : offsetB));
    }
    this.rainView.lastFraction = fraction;
  }
}
