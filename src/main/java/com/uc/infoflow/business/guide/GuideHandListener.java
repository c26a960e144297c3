/*
 * Drives the hand guide's exit. When the attached animation starts, title, hand and tip are shown.
 * When it ends, title and hand slide down and fade out, and GuideHideListener then sets all three
 * GONE.
 */
package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.infoflow.R;

final class GuideHandListener extends AnimatorListenerAdapter
{
  final HandGuide.HandGuideView view;

  GuideHandListener(HandGuide.HandGuideView guideView)
  {
    this.view = guideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    HandGuide.HandGuideView guideView = this.view;
    AnimatorSet fadeOutSet = new AnimatorSet();
    // Title and hand both move down by the guide_vedio_speed_hand_translation_18 dimension and
    // fade from 1 to 0 over 500 ms.
    paramAnimator = ObjectAnimator.ofFloat(guideView.titleView, "TranslationY", new float[] { 0.0F, ResTools.getDimenInt(R.dimen.guide_vedio_speed_hand_translation_18) });
    paramAnimator.setInterpolator(new AnimInterpolator());
    paramAnimator.setDuration(500L);
    ObjectAnimator titleFade = ObjectAnimator.ofFloat(guideView.titleView, "alpha", new float[] { 1.0F, 0.0F });
    titleFade.setInterpolator(new AnimInterpolator());
    titleFade.setDuration(500L);
    Animator handSlide = ObjectAnimator.ofFloat(guideView.handView, "TranslationY", new float[] { 0.0F, ResTools.getDimenInt(R.dimen.guide_vedio_speed_hand_translation_18) });
    handSlide.setInterpolator(new AnimInterpolator());
    // The hand starts 66 ms after the title, so the fade-out lasts 566 ms in total.
    handSlide.setDuration(500L).setStartDelay(66L);
    ObjectAnimator handFade = ObjectAnimator.ofFloat(guideView.handView, "alpha", new float[] { 1.0F, 0.0F });
    handFade.setInterpolator(new AnimInterpolator());
    handFade.setDuration(500L).setStartDelay(66L);
    // tipView is not animated here; it keeps its current alpha until GuideHideListener sets it
    // GONE with the others.
    fadeOutSet.playTogether(new Animator[] { paramAnimator, titleFade, handSlide, handFade });
    fadeOutSet.addListener(new GuideHideListener(guideView));
    // There is no start delay on the set, so the fade-out begins as soon as the animation this
    // listener is attached to ends.
    fadeOutSet.start();
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
    HandGuide.HandGuideView.setViewsVisibility(View.VISIBLE, this.view.titleView, this.view.handView, this.view.tipView);
  }
}
