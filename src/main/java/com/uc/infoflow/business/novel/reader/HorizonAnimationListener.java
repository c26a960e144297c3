package com.uc.infoflow.business.novel.reader;

import android.animation.Animator;

final class HorizonAnimationListener
  implements Animator.AnimatorListener
{
  final NovelHorizonAnimationHelper helper;

  HorizonAnimationListener(NovelHorizonAnimationHelper paramNovelHorizonAnimationHelper)
  {
    this.helper = paramNovelHorizonAnimationHelper;
  }

  /**
   * Cancel clears animating at once.
   */
  public final void onAnimationCancel(Animator paramAnimator)
  {
    this.helper.animating = false;
  }

  /**
   * Further work is posted 50 ms later through the helper's logger; Animator also calls
   * onAnimationEnd after a cancel.
   */
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.helper.logger.postDelayed(new AnimationFinishRunnable(this), 50L);
  }

  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }

  public final void onAnimationStart(Animator paramAnimator)
  {
    this.helper.animating = true;
  }
}
