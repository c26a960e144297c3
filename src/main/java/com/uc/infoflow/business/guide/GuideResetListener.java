package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Sets the short video guide view and its arrow and title back to VISIBLE (0) when the attached
 * animation ends.
 */
final class GuideResetListener extends AnimatorListenerAdapter
{
  final ShortVideoGuide.ShortVideoGuideView view;

  GuideResetListener(ShortVideoGuide.ShortVideoGuideView paramShortVideoGuideView)
  {
    this.view = paramShortVideoGuideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    ShortVideoGuide.ShortVideoGuideView.setViewsVisibility(0, this.view, this.view.arrowView, this.view.titleView);
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
  }
}
