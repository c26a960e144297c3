/*
 * On each frame of a swipe animation, turns the animated offset into an open fraction. It passes
 * that fraction, along with the action of the captured touch event, to the wrapper's close
 * listener, if one is set.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * 动画播放过程中回调
 */
final class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeTopToBottomWrapper wrapper;
    final MotionEvent event;

    SwipeUpdateListener(SwipeTopToBottomWrapper swipeTopToBottomWrapper, MotionEvent motionEvent) {
        this.wrapper = swipeTopToBottomWrapper;
        this.event = motionEvent;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        if (wrapper.closeListener != null) {
            // fraction = min(1, |1 − value / height|). For example, with a height of 1000, a value
            // of 0 gives 1 (fully open), 250 gives 0.75 and 1000 gives 0.
            wrapper.closeListener.onScroll(event.getActionMasked(), Math.min(1.0f, Math.abs(1.0f - (1.0f * value) / ((float) wrapper.view.getHeight()))));
        }
    }
}
