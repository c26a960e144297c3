package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Final step of the hand guide. Once the fade-out ends, title, hand and tip are all set to GONE
 * (8).
 */
final class GuideHideListener extends AnimatorListenerAdapter
{
  final HandGuide.HandGuideView view;

  GuideHideListener(HandGuide.HandGuideView paramHandGuideView)
  {
    this.view = paramHandGuideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    HandGuide.HandGuideView.setViewsVisibility(8, this.view.titleView, this.view.handView, this.view.tipView);
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
  }
}
