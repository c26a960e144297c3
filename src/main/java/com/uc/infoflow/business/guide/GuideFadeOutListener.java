package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.uc.framework.ui.anim.interpolator.AnimAccelerateInterpolator;

/**
 * Runs the web view guide's exit once its enter animation ends, then hands over to
 * GuideLoopListener.
 */
final class GuideFadeOutListener extends AnimatorListenerAdapter
{
  final WebViewGuide.WebViewGuideView view;

  GuideFadeOutListener(WebViewGuide.WebViewGuideView paramWebViewGuideView)
  {
    this.view = paramWebViewGuideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    WebViewGuide.WebViewGuideView localWebViewGuideView = this.view;
    AnimatorSet localAnimatorSet = new AnimatorSet();
    // The container fades from 0.5, the alpha the enter animation leaves it at, so there is no
    // jump.
    paramAnimator = ObjectAnimator.ofFloat(localWebViewGuideView, "TranslationX", new float[] { 0.0F, -localWebViewGuideView.translateDistance });
    paramAnimator.setInterpolator(new AnimAccelerateInterpolator());
    paramAnimator.setDuration(500L).setStartDelay(132L);
    Animator localAnimator = ObjectAnimator.ofFloat(localWebViewGuideView, "alpha", new float[] { 0.5F, 0.0F });
    localAnimator.setInterpolator(new AnimAccelerateInterpolator());
    localAnimator.setDuration(500L).setStartDelay(132L);
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(localWebViewGuideView.titleView, "TranslationX", new float[] { 0.0F, -localWebViewGuideView.translateDistance });
    localObjectAnimator1.setInterpolator(new AnimAccelerateInterpolator());
    // Exit staggers in reverse of enter: arrow at 0 ms, title at 66 ms, container at 132 ms.
    localObjectAnimator1.setDuration(500L).setStartDelay(66L);
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(localWebViewGuideView.titleView, "alpha", new float[] { 1.0F, 0.0F });
    localObjectAnimator2.setInterpolator(new AnimAccelerateInterpolator());
    localObjectAnimator2.setDuration(500L).setStartDelay(66L);
    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(localWebViewGuideView.arrowView, "TranslationX", new float[] { 0.0F, -localWebViewGuideView.translateDistance });
    localObjectAnimator3.setInterpolator(new AnimAccelerateInterpolator());
    localObjectAnimator3.setDuration(500L);
    ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(localWebViewGuideView.arrowView, "alpha", new float[] { 1.0F, 0.0F });
    localObjectAnimator4.setInterpolator(new AnimAccelerateInterpolator());
    localObjectAnimator4.setDuration(500L);
    localAnimatorSet.playTogether(new Animator[] { paramAnimator, localAnimator, localObjectAnimator1, localObjectAnimator2, localObjectAnimator3, localObjectAnimator4 });
    localAnimatorSet.addListener(new GuideLoopListener(localWebViewGuideView));
    // The exit starts 2000 ms after enter ends and finishes at 2632 ms: 132 ms of delay plus 500
    // ms of running.
    localAnimatorSet.setStartDelay(2000L);
    localAnimatorSet.start();
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
    // Views were created INVISIBLE (4). They are shown when the enter set starts, so they appear
    // while still at alpha 0.
    WebViewGuide.WebViewGuideView.setViewsVisibility(0, this.view, this.view.arrowView, this.view.titleView);
  }
}
