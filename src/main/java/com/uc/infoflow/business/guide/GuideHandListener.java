package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.infoflow.R;

/**
 * Fades the hand guide out once its entry animation ends, then hides everything through
 * GuideHideListener.
 */
final class GuideHandListener extends AnimatorListenerAdapter
{
  final HandGuide.HandGuideView view;

  GuideHandListener(HandGuide.HandGuideView paramHandGuideView)
  {
    this.view = paramHandGuideView;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    HandGuide.HandGuideView guideView = this.view;
    AnimatorSet localAnimatorSet = new AnimatorSet();
    // Title and hand move down by the same dimension while fading out. The hand trails by 66 ms,
    // so the whole step lasts 566 ms.
    paramAnimator = ObjectAnimator.ofFloat(guideView.titleView, "TranslationY", new float[] { 0.0F, ResTools.getDimenInt(R.dimen.guide_vedio_speed_hand_translation_18) });
    paramAnimator.setInterpolator(new AnimInterpolator());
    paramAnimator.setDuration(500L);
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(guideView.titleView, "alpha", new float[] { 1.0F, 0.0F });
    localObjectAnimator1.setInterpolator(new AnimInterpolator());
    localObjectAnimator1.setDuration(500L);
    Animator localAnimator = ObjectAnimator.ofFloat(guideView.handView, "TranslationY", new float[] { 0.0F, ResTools.getDimenInt(R.dimen.guide_vedio_speed_hand_translation_18) });
    localAnimator.setInterpolator(new AnimInterpolator());
    localAnimator.setDuration(500L).setStartDelay(66L);
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(guideView.handView, "alpha", new float[] { 1.0F, 0.0F });
    localObjectAnimator2.setInterpolator(new AnimInterpolator());
    localObjectAnimator2.setDuration(500L).setStartDelay(66L);
    // The tip is not animated here. It stays fully visible until GuideHideListener sets it to
    // GONE.
    localAnimatorSet.playTogether(new Animator[] { paramAnimator, localObjectAnimator1, localAnimator, localObjectAnimator2 });
    localAnimatorSet.addListener(new GuideHideListener(guideView));
    localAnimatorSet.start();
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
    // Shows all three views as the preceding animation starts.
    HandGuide.HandGuideView.setViewsVisibility(0, this.view.titleView, this.view.handView, this.view.tipView);
  }
}
