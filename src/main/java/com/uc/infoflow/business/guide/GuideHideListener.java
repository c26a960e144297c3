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

  GuideHideListener(HandGuide.HandGuideView guideView)
  {
    this.view = guideView;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    HandGuide.HandGuideView.setViewsVisibility(8, this.view.titleView, this.view.handView, this.view.tipView);
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
  }
}
