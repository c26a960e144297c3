/*
 * The concrete transition: after the base geometry is computed, it runs a 700 ms eased animator
 * from 0 to 1. VideoScrollToRunnable handles each update and reshapes the clip and masks. The
 * animator's lifecycle events go to TransitionAnimListener along with a captured image of the
 * item's bottom bar.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.video.VideoWindowHandler;

public class VideoPanel extends BaseVideoTransition {
    /**
     * Lets code outside the class run the base onAnimationStart through the private helper.
     */
    static void access$2000(VideoPanel videoPanel) {
        videoPanel.superOnAnimationStart();
    }

    public VideoPanel(Object videoBgEnabled) {
        super(videoBgEnabled);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        startExpandAnimation();
    }

    // 实现展开动画
    protected final void startExpandAnimation() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        // The image is captured before the animator starts, and it is null when there is no source
        // item.
        ImageView captureSourceImage = captureSourceImage();
        // 获取目标窗口中的视频组件
        VideoWidget videoWidget = ((InfoFlowWebWindow) toWindow).windowListener instanceof VideoWindowHandler
                ? ((VideoWindowHandler) ((InfoFlowWebWindow) toWindow).windowListener).videoWidget : null;
        // toWindow has to be an InfoFlowWebWindow for the cast. The video widget is null unless
        // its window listener is a VideoWindowHandler, and then no view is moved.
        ofFloat.addUpdateListener(new VideoScrollToRunnable(this, videoWidget));
        ofFloat.setInterpolator(new EaseInterpolator());
        // Matches getAnimationDuration, so the two need to change together.
        ofFloat.setDuration(700L);
        ofFloat.addListener(new TransitionAnimListener(this, captureSourceImage));
        ofFloat.start();
    }

    @Override
    protected final int getAnimationDuration() {
        return 700;
    }

    /**
     * End of the transition: the listener is told.
     */
    final void onTransitionEnd() {
        notifyAnimationEnd();
    }

    /**
     * Does the same clean-up that ResetVideoTask runs on its listener's owner.
     */
    final void performDelayedAction() {
        removeMasks();
        ((InfoFlowWebWindow) this.toWindow).clipRect = null;
        this.toWindow.setBackgroundColor(ResTools.getColor(this.videoBgEnabled ? "infoflow_item_video_bg_color" : "default_white"));
    }

    private void superOnAnimationStart() {
        super.onAnimationStart();
    }
}
