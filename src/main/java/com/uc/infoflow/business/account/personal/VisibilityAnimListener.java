package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibilityAnimListener extends AnimatorListenerAdapter {
  final PersonalLoginPanel owner;

  VisibilityAnimListener(PersonalLoginPanel loginPanel) {
    owner = loginPanel;
  }

  /**
   * animatedView leaves the layout once the animation finishes.
   */
  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    owner.animatedView.setVisibility(View.GONE);
  }

  /**
   * animatedView is shown for the whole animation.
   */
  @Override
  public final void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    owner.animatedView.setVisibility(View.VISIBLE);
  }
}
