/*
 * Drives one item's end and extra offsets from a ValueAnimator, and stops the manager's shared
 * moveAnimator as soon as the item is showing a different position.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class ItemOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int position;
    final VideoPositionItem item;
    final float endStart;
    final float endDelta;
    final float extraStart;
    final float extraDelta;
    final VideoPlayManager manager;

    ItemOffsetUpdateListener(VideoPlayManager videoPlayManager, VideoPositionItem videoPositionItem, int position, float endStart, float endDelta, float extraStart, float extraDelta) {
        this.manager = videoPlayManager;
        this.item = videoPositionItem;
        this.position = position;
        this.endStart = endStart;
        this.endDelta = endDelta;
        this.extraStart = extraStart;
        this.extraDelta = extraDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each offset is start + delta × fraction; for example, endStart 10 and endDelta 30 at
        // fraction 0.5 give 25. While the manager's currentState is 2, both offsets are forced to
        // 0.
        if (this.item.getPosition() == this.position) {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            this.item.setEndOffset(this.manager.currentState == 2 ? 0.0f : this.endStart + this.endDelta * animatedFraction);
            this.item.setExtraOffset(this.manager.currentState != 2 ? this.extraStart + animatedFraction * this.extraDelta : 0.0f);
            return;
        }
        // The item no longer holds the position this animation was built for, so the shared
        // animator is stopped.
        this.manager.moveAnimator.cancel();
    }
}
