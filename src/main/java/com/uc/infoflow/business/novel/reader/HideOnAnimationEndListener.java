package com.uc.infoflow.business.novel.reader;

import android.animation.Animator;

final class HideOnAnimationEndListener
  implements Animator.AnimatorListener
{
  final AlphaFadeRunnable owner;

  HideOnAnimationEndListener(AlphaFadeRunnable paramAlphaFadeRunnable)
  {
    this.owner = paramAlphaFadeRunnable;
  }

  public final void onAnimationCancel(Animator paramAnimator)
  {
  }

  /**
   * Makes the panel GONE (8) when the animation ends; the start, repeat and cancel callbacks do
   * nothing.
   */
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.owner.owner.fadeView.setVisibility(8);
  }

  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }

  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
