/*
 * Each time the animator it listens to starts, this listener appends 15 new flakes to SnowView's
 * list, each with random values from Flake.reset.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SnowStartListener extends AnimatorListenerAdapter
{
  final SnowView snowView;

  SnowStartListener(SnowView snowView)
  {
    this.snowView = snowView;
  }

  @Override
  public final void onAnimationStart(Animator animator)
  {
    for (int i = 0; i < 15; i++)
      this.snowView.flakes.add(this.snowView.new Flake());
  }
}
