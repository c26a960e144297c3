/*
 * Mirrors the hide listener for an animation that shows the cover. The mask is set to GONE while
 * the animation runs. When it ends, the mask is made visible again with its alpha back at 1, so
 * any fade applied during the run does not linger. Cancel and repeat do nothing.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.animation.Animator;
import android.view.View;

final class CoverShowAnimatorListener implements Animator.AnimatorListener {
    final InfoFlowImmersionWidget widget;

    CoverShowAnimatorListener(InfoFlowImmersionWidget infoFlowImmersionWidget) {
        this.widget = infoFlowImmersionWidget;
    }

    public final void onAnimationStart(Animator animator) {
        this.widget.maskView.setVisibility(View.GONE);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        this.widget.maskView.setAlpha(1.0f);
        this.widget.maskView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
