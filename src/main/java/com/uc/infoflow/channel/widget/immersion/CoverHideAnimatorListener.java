/*
 * Keeps the widget's mask view in step with an animation that hides the cover. The mask is made
 * visible when the animation starts. When it ends, the mask's alpha goes back to 1 before it is
 * set to GONE, so it is opaque the next time it appears. Cancel and repeat do nothing.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.animation.Animator;
import android.view.View;

final class CoverHideAnimatorListener implements Animator.AnimatorListener {
    final InfoFlowImmersionWidget widget;

    CoverHideAnimatorListener(InfoFlowImmersionWidget infoFlowImmersionWidget) {
        this.widget = infoFlowImmersionWidget;
    }

    public final void onAnimationStart(Animator animator) {
        this.widget.maskView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        this.widget.maskView.setAlpha(1.0f);
        this.widget.maskView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
