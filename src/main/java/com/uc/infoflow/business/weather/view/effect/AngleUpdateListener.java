/*
 * Advances each rotation in a MistView's layerRotations by 360 degrees times the change in
 * animated fraction since the last frame, then saves the new fraction and asks for a redraw.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class AngleUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final MistView arcView;

  AngleUpdateListener(MistView mistView)
  {
    this.arcView = mistView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float fraction = animator.getAnimatedFraction();
    // The absolute value keeps the rotation moving forward even when the fraction falls; for
    // example, a move from 0.30 to 0.25 still adds 18 degrees.
    float delta = 360.0F * Math.abs(fraction - this.arcView.offset);
    for (int i = 0; i < this.arcView.layerCount; i++)
      this.arcView.layerRotations[i] = (delta + this.arcView.layerRotations[i]);
    this.arcView.offset = fraction;
    this.arcView.invalidate();
  }
}
