/*
 * Animator listener that tells the wrapper's closeListener the layout has closed. It does so only
 * when created with closeOnEnd true and a listener is set.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LayoutCloseListener extends AnimatorListenerAdapter {
    final boolean closeOnEnd;
    final SwipeTopToBottomWrapper wrapper;

    LayoutCloseListener(SwipeTopToBottomWrapper wrapper, boolean closeOnEnd) {
        this.wrapper = wrapper;
        this.closeOnEnd = closeOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so a cancelled close animation still
        // reports the close.
        if (this.wrapper.closeListener != null && this.closeOnEnd) {
            this.wrapper.closeListener.OnLayoutClosed();
        }
    }
}
