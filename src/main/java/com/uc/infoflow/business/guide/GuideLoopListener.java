/*
 * Closes the web view guide's sequence. When GuideFadeOutListener's exit set ends, the container,
 * arrow and title are set back to VISIBLE, with their alpha left where the exit put it.
 */
package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GuideLoopListener extends AnimatorListenerAdapter
{
  final WebViewGuide.WebViewGuideView view;

  GuideLoopListener(WebViewGuide.WebViewGuideView guideView)
  {
    this.view = guideView;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    WebViewGuide.WebViewGuideView.setViewsVisibility(View.VISIBLE, this.view, this.view.arrowView, this.view.titleView);
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
  }
}
