/*
 * Animator update listener that passes each animated value to StickyScrollLayout.scrollToOffset,
 * so the layout follows the animation frame by frame. The animator must produce Integer values, or
 * the cast fails.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;

final class IndexUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StickyScrollLayout listener;

    IndexUpdateListener(StickyScrollLayout stickyScrollLayout) {
        this.listener = stickyScrollLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.listener.scrollToOffset(((Integer) animation.getAnimatedValue()).intValue());
    }
}
