/*
 * When an overlay animation starts, this refreshes the VideoOverlayView's content and action
 * button in mode 0, and it makes the overlay handle the button's clicks. It then reports a video
 * tab switch statistic with the value "1". The end callback adds nothing beyond the base
 * behaviour.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class OverlayAnimationListener extends AnimatorListenerAdapter {
    /**
     * The overlay whose views and button are updated; it also serves as their click listener.
     */
    final VideoOverlayView overlayView;

    // 构造函数，接收所在的VideoOverlayView组件。
    OverlayAnimationListener(VideoOverlayView videoOverlayView) {
        this.overlayView = videoOverlayView;
    }

    // 在动画结束时执行的方法。
    @Override
    public final void onAnimationEnd(Animator animator) {
        // 调用超类的onAnimationEnd()方法
        super.onAnimationEnd(animator);
    }

    // 在动画开始时执行的方法。
    @Override
    public final void onAnimationStart(Animator animator) {
        // 调用超类的onAnimationStart()方法
        super.onAnimationStart(animator);
        // 以类型0更新视图，并传入自身作为点击监听器。
        this.overlayView.updateViews(0, this.overlayView.contentView, this.overlayView.actionButton, this.overlayView);
        // 为按钮设置点击事件监听器，这里为VideoOverlayView自身对象的引用。
        this.overlayView.actionButton.setOnClickListener(this.overlayView);
        // 获取统计上报实例
        InfoFlowStatReporter.getInstance();
        // 上报统计
        InfoFlowStatReporter.reportVideoTabSwitch("1");
    }
}
