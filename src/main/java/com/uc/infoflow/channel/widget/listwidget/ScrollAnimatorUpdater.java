package com.uc.infoflow.channel.widget.listwidget;

import android.animation.ValueAnimator;

final class ScrollAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final InfoFlowListView listView;

    ScrollAnimatorUpdater(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    /**
     * Runs only while an animation target is set, so stray updates after the target is cleared
     * leave the offset unchanged.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.listView.animationTarget != null) {
            this.listView.animationOffset = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.listView.invalidate();
        }
    }
}
