/*
 * Moves each falling snowflake in a SnowView by its own speed times the change in animated
 * fraction, then saves the fraction and asks for a redraw.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

import java.util.List;

final class FlakeUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SnowView snowView;

  FlakeUpdateListener(SnowView snowView)
  {
    this.snowView = snowView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float fraction = animator.getAnimatedFraction();
    // SnowView runs this animator in reverse repeat mode, so the fraction also falls; the absolute
    // value keeps the flakes moving down.
    float delta = Math.abs(this.snowView.lastFraction - fraction);
    for (SnowView.Flake flake : (List<SnowView.Flake>) this.snowView.flakes)
    {
      float step = flake.speed * delta;
      // Horizontal drift scales with y, so a flake drifts left while it is above the view (y
      // negative) and right once it is inside.
      flake.x += flake.y * step;
      flake.y += step;
      // a flake that fell below the view starts again from the top
      if (flake.y > 1.0F)
        flake.reset();
    }
    this.snowView.lastFraction = fraction;
    this.snowView.invalidate();
  }
}
