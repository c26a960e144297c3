/*
 * Moves a VideoPlayManager on by calling advanceState with its target state, but only when the
 * animation ends uncancelled and the manager is still in that state. fadeFlag is shared on the
 * manager: start clears it and cancel sets it.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;

final class VideoAnimatorListener implements Animator.AnimatorListener {
    // 第一个字段是VideoPlayManager类的实例，即视频播放管理器。
    final VideoPlayManager playManager;
    // 第二个字段是Int类型，它表示要切换到的状态编号
    final int targetState;

    // 构造函数，初始化该监听器需要的两个参数，即视频播放管理器和要切换的状态编号
    VideoAnimatorListener(VideoPlayManager videoPlayManager, int targetState) {
        this.playManager = videoPlayManager;
        this.targetState = targetState;
    }

    // 开始动画
    @Override
    public final void onAnimationStart(Animator animator) {
        // 动画开始时重置取消标志
        this.playManager.fadeFlag = false;
    }

    // 动画播放结束
    @Override
    public final void onAnimationEnd(Animator animator) {
        // 如果fadeFlag为false，且当前状态为要切换的状态，则对视频播放进行状态切换
        if (!this.playManager.fadeFlag && this.playManager.currentState == this.targetState) {
            // A cancel is followed by an end callback, so the flag set in onAnimationCancel is
            // what keeps a cancelled animation from advancing; the state check skips the call if
            // the manager has moved on.
            this.playManager.advanceState(this.targetState);
        }
    }

    // 动画被取消
    @Override
    public final void onAnimationCancel(Animator animator) {
        // 置fadeFlag为true,表示该动画已经被取消
        this.playManager.fadeFlag = true;
    }

    // 动画重复播放
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
