package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the short video guide view and its arrow and title back to VISIBLE when the attached
 * animation ends.
 */
final class GuideResetListener extends AnimatorListenerAdapter
{
  final ShortVideoGuide.ShortVideoGuideView view;

  GuideResetListener(ShortVideoGuide.ShortVideoGuideView guideView)
  {
    this.view = guideView;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    ShortVideoGuide.ShortVideoGuideView.setViewsVisibility(View.VISIBLE, this.view, this.view.arrowView, this.view.titleView);
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
  }
}
