/*
 * Animator end listener that puts the XiaoJianBottomTip into State.WATCHING when its animation
 * finishes; nothing else on the tip changes.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class WatchingStateAnimEndListener extends AnimatorListenerAdapter {
    final XiaoJianBottomTip tip;

    WatchingStateAnimEndListener(XiaoJianBottomTip xiaoJianBottomTip) {
        this.tip = xiaoJianBottomTip;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.tip.currentState = XiaoJianBottomTip.State.WATCHING;
    }
}
