package com.uc.infoflow.business.novel.reader;

import android.animation.Animator;
import android.view.View;

final class HideOnAnimationEndListener
  implements Animator.AnimatorListener
{
  final AlphaFadeRunnable owner;

  HideOnAnimationEndListener(AlphaFadeRunnable owner)
  {
    this.owner = owner;
  }

  public final void onAnimationCancel(Animator animator)
  {
  }

  /**
   * Makes the panel GONE when the animation ends; the start, repeat and cancel callbacks do
   * nothing.
   */
  public final void onAnimationEnd(Animator animator)
  {
    this.owner.owner.fadeView.setVisibility(View.GONE);
  }

  public final void onAnimationRepeat(Animator animator)
  {
  }

  public final void onAnimationStart(Animator animator)
  {
  }
}
