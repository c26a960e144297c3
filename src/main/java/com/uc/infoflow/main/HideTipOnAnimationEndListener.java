/*
 * Animation listener bound to one UpdateTipView in which only the end callback acts, so the tip
 * stays visible while the animation plays and is hidden when it finishes.
 */
package com.uc.infoflow.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tip view at animation end. INVISIBLE keeps its layout space. Start and repeat do
 * nothing.
 */
final class HideTipOnAnimationEndListener implements Animation.AnimationListener {
    final UpdateTipView tipView;

    HideTipOnAnimationEndListener(UpdateTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
