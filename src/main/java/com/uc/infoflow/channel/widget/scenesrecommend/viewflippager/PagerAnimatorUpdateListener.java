/*
 * Drives the over-scroll bounce: each animation frame copies the animator's float value into the
 * pager's scrollProgress and reapplies the whole-pager drag transform.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.viewflippager;

import android.animation.ValueAnimator;

final class PagerAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final ViewFlipPager pager;

  PagerAnimatorUpdateListener(ViewFlipPager pager)
  {
    this.pager = pager;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    this.pager.scrollProgress = ((Float)animation.getAnimatedValue()).floatValue();
    this.pager.applyDragTransform();
  }
}
