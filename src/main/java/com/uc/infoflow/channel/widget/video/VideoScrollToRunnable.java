/*
 * Updates VideoPanel's animator on each frame. As the fraction goes from 0 to 1, the black mask
 * over the source window fades out and the top and bottom masks fade in. The clip on the web
 * window shrinks from statusBarHeight to windowHeight down to startTop to endBottom plus
 * bottomGap. The video view, the toolbar and the bottom mask move to follow the clip edges, and
 * the window is clipped and redrawn on each frame.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.device.HardwareUtil;

final class VideoScrollToRunnable implements ValueAnimator.AnimatorUpdateListener {
    final VideoPanel panel;
    final View videoView;

    // 构造函数
    VideoScrollToRunnable(VideoPanel videoPanel, View videoView) {
        // 获取外部类实例对象
        this.panel = videoPanel;
        // 保存随动画平移的视频视图
        this.videoView = videoView;
    }

    // 重写ValueAnimator.AnimatorUpdateListener的onAnimationUpdate方法
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 初始化topTranslation为int类型。
        int topTranslation;
        // 获取当前动画的进展比例。
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // 计算要绘制的遮罩的透明度
        float alpha = 1.0f - animatedFraction;
        // 遮罩颜色始终为黑色，按进度逐渐变透明
        this.panel.maskView.setBackgroundColor(((int) (255.0f * alpha)) << 24);
        // 按动画进度设置顶部和底部遮罩的透明度
        if (this.panel.getTopMask() != null) {
            // The masks' alpha rises exactly as the black mask's alpha falls, so at fraction 0.5
            // both sit at half.
            this.panel.getTopMask().setAlpha(animatedFraction);
        }
        if (this.panel.getBottomMask() != null) {
            this.panel.getBottomMask().setAlpha(animatedFraction);
        }
        // 根据参数判断展开方向计算裁剪区域的顶部位置
        if (this.panel.expandingDown) {
            // 向下展开时，顶部位置不超过startTop
            topTranslation = (int) Math.min(((float) this.panel.statusBarHeight) + (animatedFraction * ((float) this.panel.targetTranslation)), (float) this.panel.startTop);
        } else {
            // 向上展开时，顶部位置不低于startTop
            topTranslation = (int) Math.max(((float) this.panel.statusBarHeight) - (animatedFraction * ((float) this.panel.targetTranslation)), (float) this.panel.startTop);
        }
        // 计算裁剪区域的底部位置
        int max = (int) Math.max(((float) this.panel.windowHeight) - (animatedFraction * ((float) this.panel.targetHeightDelta)), (float) (this.panel.endBottom + this.panel.bottomGap));
        // 将计算后的顶部和底部位置填入裁剪矩形中。
        this.panel.clipRect.set(0, topTranslation, HardwareUtil.windowWidth, max);
        // 如果视频视图不为空，则设置其平移量
        if (this.videoView != null) {
            // With status bar 60, targetTranslation 260 and startTop 320, fraction 0.5 gives a top
            // of 190 and a translation of 130; the floor of 0 keeps the video from moving up.
            if (this.panel.expandingDown) {
                this.videoView.setTranslationY((float) Math.max(topTranslation - this.panel.statusBarHeight, 0));
            } else {
                // With status bar 60, targetTranslation 140 and startTop -80, fraction 0.5 gives a
                // top of -10 and a translation of -70; the cap of 0 keeps the video from moving
                // down.
                this.videoView.setTranslationY((float) Math.min(topTranslation - this.panel.statusBarHeight, 0));
            }
        }
        // 设置窗口工具栏的平移，使其跟随裁剪区域的底部
        if (((InfoFlowWebWindow) this.panel.toWindow).getToolBar() != null) {
            ((InfoFlowWebWindow) this.panel.toWindow).getToolBar().setTranslationY((float) Math.min(-(this.panel.windowHeight - max - this.panel.bottomGap), 0));
        }
        // With window 1920, targetHeightDelta 1200, endBottom 720 and bottomGap 0, fraction 0.5
        // gives a clip bottom of 1320, so the mask and toolbar move by -600.
        if (this.panel.getBottomMask() != null) {
            // 设置底部遮罩的平移量，使其跟随裁剪区域的底部
            this.panel.getBottomMask().setTranslationY((float) Math.min(-(this.panel.windowHeight - max - this.panel.bottomGap), 0));
        }
        // 裁剪网页窗口
        ((InfoFlowWebWindow) this.panel.toWindow).setClipBounds(this.panel.clipRect);
        // 重绘网页
        this.panel.toWindow.invalidate();
    }
}
