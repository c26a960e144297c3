package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.video.VideoWindowHandler;

/**
 * Runs the window transition: a slide and clip animation, with the masks and the captured bottom
 * bar handled by ShowViewAnimatorListener.
 */
public final class WindowTransitionAnimator extends BaseVideoTransition {
    public WindowTransitionAnimator(Object window) {
        super(window);
    }

    /**
     * Puts up the masks over both windows and tells the listener the transition starts.
     */
    static void prepareShow(WindowTransitionAnimator animator) {
        animator.onAnimationStart();
        animator.notifyAnimationStart();
    }

    @Override
    public final void startAnimation() {
        super.startAnimation();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ImageView coverView = captureSourceImage();
        // The video widget is passed to the slide updater as its shadow view. It is null when the
        // window's listener is not a VideoWindowHandler.
        VideoWidget videoWidget = ((InfoFlowWebWindow) this.toWindow).windowListener instanceof VideoWindowHandler ? ((VideoWindowHandler) ((InfoFlowWebWindow) this.toWindow).windowListener).videoWidget : null;
        ofFloat.addUpdateListener(new SlideAnimUpdater(this, videoWidget));
        ofFloat.setInterpolator(new SmoothInterpolator());
        ofFloat.setDuration(getAnimationDuration());
        ofFloat.addListener(new ShowViewAnimatorListener(this, coverView));
        ofFloat.start();
    }
}
