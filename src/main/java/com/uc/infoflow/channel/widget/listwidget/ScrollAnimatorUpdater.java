package com.uc.infoflow.channel.widget.listwidget;

import android.animation.ValueAnimator;

final class ScrollAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final InfoFlowListView listView;

    ScrollAnimatorUpdater(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    /**
     * Runs only while a snapshot is held, so stray updates after it is recycled leave the alpha
     * unchanged.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.listView.snapshotBitmap != null) {
            this.listView.snapshotAlpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.listView.invalidate();
        }
    }
}
