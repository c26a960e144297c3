/*
 * Animator end listener that, once the animation finishes, passes the index given at construction
 * to StickyScrollLayout.scrollToOffset, so the layout lands on that offset.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChannelIndexAnimEndListener extends AnimatorListenerAdapter {
    final StickyScrollLayout listener;
    final int index;

    ChannelIndexAnimEndListener(StickyScrollLayout stickyScrollLayout, int index) {
        this.listener = stickyScrollLayout;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.listener.scrollToOffset(this.index);
    }
}
