/*
 * On animation end, completes the tab switch on the channel view for the stored position, flags
 * and level, with false as the last argument. It then calls onTabSwitchEnd.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChannelViewAnimEndListener extends AnimatorListenerAdapter {
    final InfoFlowChannelView channelView;
    final boolean flagFirst;
    final boolean flagSecond;
    final int level;
    final int pos;

    ChannelViewAnimEndListener(InfoFlowChannelView infoFlowChannelView, int pos, boolean flagFirst, boolean flagSecond, int level) {
        this.channelView = infoFlowChannelView;
        this.pos = pos;
        this.flagFirst = flagFirst;
        this.flagSecond = flagSecond;
        this.level = level;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.channelView.switchToTab(this.pos, this.flagFirst, this.flagSecond, this.level, false);
        this.channelView.onTabSwitchEnd();
        // Cleared only after switchToTab and onTabSwitchEnd have both run, so the view reads as
        // animating until the switch has finished.
        this.channelView.isAnimating = false;
    }
}
