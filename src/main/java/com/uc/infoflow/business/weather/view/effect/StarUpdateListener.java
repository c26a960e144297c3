/*
 * Turns each StarView star layer by an amount set by the fraction change and that layer's speed,
 * then saves the fraction and redraws. Nothing happens until StarView has loaded its bitmaps.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class StarUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final StarView starView;
  final float[] speeds;

  StarUpdateListener(StarView starView, float[] speeds)
  {
    this.starView = starView;
    this.speeds = speeds;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    if (this.starView.starBitmaps != null)
    {
      float fraction = animator.getAnimatedFraction();
      float delta = Math.abs(fraction - this.starView.lastFraction);
      // the last bitmap is the night background and does not rotate
      for (int i = 0; i < this.starView.starBitmaps.length - 1; i++)
      {
        // The angle is reset to 0 before adding once it reaches 360, so it stays small.
        if (this.starView.starAngles[i] >= 360.0F)
          this.starView.starAngles[i] = 0.0F;
        // Over a full 0-to-1 pass, a speed of 5 adds 360/5 = 72 degrees; in StarView that pass
        // takes 10 s.
        this.starView.starAngles[i] += delta / this.speeds[i] * 360.0F;
      }
      this.starView.lastFraction = fraction;
      this.starView.invalidate();
    }
  }
}
