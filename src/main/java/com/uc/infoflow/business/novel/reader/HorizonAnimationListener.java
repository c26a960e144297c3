/*
 * Keeps the helper's animating flag in step with its animation and, when the animation ends, posts
 * an AnimationFinishRunnable through the helper's logger after 50 ms.
 */
package com.uc.infoflow.business.novel.reader;

import android.animation.Animator;

final class HorizonAnimationListener
  implements Animator.AnimatorListener
{
  final NovelHorizonAnimationHelper helper;

  HorizonAnimationListener(NovelHorizonAnimationHelper helper)
  {
    this.helper = helper;
  }

  public final void onAnimationCancel(Animator animator)
  {
    // A cancel clears the flag at once and posts no delayed finish runnable.
    this.helper.animating = false;
  }

  public final void onAnimationEnd(Animator animator)
  {
    this.helper.logger.postDelayed(new AnimationFinishRunnable(this), 50L);
  }

  public final void onAnimationRepeat(Animator animator)
  {
  }

  public final void onAnimationStart(Animator animator)
  {
    this.helper.animating = true;
  }
}
