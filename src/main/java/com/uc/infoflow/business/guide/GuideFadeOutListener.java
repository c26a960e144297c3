/*
 * Listens on the web view guide's enter animation. When it starts, the views are shown; when it
 * ends, an exit animation is built that slides and fades them to the left, which then hands off to
 * GuideLoopListener.
 */
package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.uc.framework.ui.anim.interpolator.AnimAccelerateInterpolator;

final class GuideFadeOutListener extends AnimatorListenerAdapter
{
  final WebViewGuide.WebViewGuideView view;

  GuideFadeOutListener(WebViewGuide.WebViewGuideView guideView)
  {
    this.view = guideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // The exit mirrors the enter: each view slides from 0 to -translateDistance (18 dp) and fades
    // over 500 ms. The container fades from 0.5, its dimmed level after the enter, rather than
    // from 1.
    super.onAnimationEnd(paramAnimator);
    WebViewGuide.WebViewGuideView guideView = this.view;
    AnimatorSet exitSet = new AnimatorSet();
    // paramAnimator is reused to hold the container's slide.
    paramAnimator = ObjectAnimator.ofFloat(guideView, "TranslationX", new float[] { 0.0F, -guideView.translateDistance });
    paramAnimator.setInterpolator(new AnimAccelerateInterpolator());
    // The stagger is the reverse of the enter: the arrow starts at 0 ms, the title at 66 ms and
    // the container at 132 ms.
    paramAnimator.setDuration(500L).setStartDelay(132L);
    Animator containerFade = ObjectAnimator.ofFloat(guideView, "alpha", new float[] { 0.5F, 0.0F });
    containerFade.setInterpolator(new AnimAccelerateInterpolator());
    containerFade.setDuration(500L).setStartDelay(132L);
    ObjectAnimator titleSlide = ObjectAnimator.ofFloat(guideView.titleView, "TranslationX", new float[] { 0.0F, -guideView.translateDistance });
    titleSlide.setInterpolator(new AnimAccelerateInterpolator());
    titleSlide.setDuration(500L).setStartDelay(66L);
    ObjectAnimator titleFade = ObjectAnimator.ofFloat(guideView.titleView, "alpha", new float[] { 1.0F, 0.0F });
    titleFade.setInterpolator(new AnimAccelerateInterpolator());
    titleFade.setDuration(500L).setStartDelay(66L);
    ObjectAnimator arrowSlide = ObjectAnimator.ofFloat(guideView.arrowView, "TranslationX", new float[] { 0.0F, -guideView.translateDistance });
    arrowSlide.setInterpolator(new AnimAccelerateInterpolator());
    arrowSlide.setDuration(500L);
    ObjectAnimator arrowFade = ObjectAnimator.ofFloat(guideView.arrowView, "alpha", new float[] { 1.0F, 0.0F });
    arrowFade.setInterpolator(new AnimAccelerateInterpolator());
    arrowFade.setDuration(500L);
    exitSet.playTogether(new Animator[] { paramAnimator, containerFade, titleSlide, titleFade, arrowSlide, arrowFade });
    // When the exit ends, GuideLoopListener sets the views VISIBLE again. Their alpha is still 0
    // from the exit, so they stay unseen.
    exitSet.addListener(new GuideLoopListener(guideView));
    // The whole set waits 2000 ms after the enter ends, so the guide stays fully shown for two
    // seconds. The exit itself then lasts 132 + 500 = 632 ms.
    exitSet.setStartDelay(2000L);
    exitSet.start();
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
    // Views were created INVISIBLE. They are shown when the enter set starts, so they appear
    // while still at alpha 0.
    WebViewGuide.WebViewGuideView.setViewsVisibility(View.VISIBLE, this.view, this.view.arrowView, this.view.titleView);
  }
}
