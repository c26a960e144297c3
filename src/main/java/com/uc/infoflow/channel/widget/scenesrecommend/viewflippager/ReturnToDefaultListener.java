/*
 * Ends the over-scroll bounce by putting the pager back into DEFAULT state, which fires
 * onPagerChanged and commits the target position.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.viewflippager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReturnToDefaultListener extends AnimatorListenerAdapter
{
  final ViewFlipPager pager;

  ReturnToDefaultListener(ViewFlipPager pager)
  {
    this.pager = pager;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    this.pager.setPagerState(ViewFlipPager.State.DEFAULT);
  }
}
