/*
 * Turns the animated fraction into a full-turn cover angle for SnowView and redraws. With
 * SnowView's 40 s duration, that is one turn every 40 s.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class SnowCoverRotationListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SnowView snowView;

  SnowCoverRotationListener(SnowView snowView)
  {
    this.snowView = snowView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    this.snowView.coverAngle = (360.0F * animator.getAnimatedFraction());
    this.snowView.invalidate();
  }
}
