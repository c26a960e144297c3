/*
 * Moves a VideoPositionItem's end, extra and start offsets in a straight line from stored start
 * values by stored deltas as a ValueAnimator advances. As soon as the item no longer reports the
 * position the animation was built for, it cancels the owning VideoPlayManager's playAnimator
 * instead.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class PositionAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoPlayManager owner;
    final VideoPositionItem target;
    final int targetPosition;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;
    final float startScale;
    final float deltaScale;

    PositionAnimatorUpdater(VideoPlayManager videoPlayManager, VideoPositionItem videoPositionItem, int targetPosition, float startX, float deltaX, float startY, float deltaY, float startScale, float deltaScale) {
        this.owner = videoPlayManager;
        this.target = videoPositionItem;
        this.targetPosition = targetPosition;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // When the item now reports a different position, no offset is written and the whole play
        // animation is cancelled. This keeps an item from receiving offsets that were computed for
        // another slot.
        if (this.target.getPosition() == this.targetPosition) {
            // The animated fraction already has the animator's interpolator applied. Each offset
            // is start plus delta times fraction: start 10 and delta 20 at fraction 0.5 give 20.
            float animatedFraction = valueAnimator.getAnimatedFraction();
            this.target.setEndOffset(this.startX + (this.deltaX * animatedFraction));
            this.target.setExtraOffset(this.startY + (this.deltaY * animatedFraction));
            // The item's end, extra and start offsets move together; for example start 1, delta
            // -0.5 and fraction 0.4 give 0.8.
            this.target.setStartOffset(this.startScale + (animatedFraction * this.deltaScale));
            return;
        }
        this.owner.playAnimator.cancel();
    }
}
