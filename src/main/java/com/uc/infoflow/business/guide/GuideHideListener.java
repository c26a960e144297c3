package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Final step of the hand guide. Once the fade-out ends, title, hand and tip are all set to GONE.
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
    HandGuide.HandGuideView.setViewsVisibility(View.GONE, this.view.titleView, this.view.handView, this.view.tipView);
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
  }
}
