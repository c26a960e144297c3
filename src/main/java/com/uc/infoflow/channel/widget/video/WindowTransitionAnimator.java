package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.video.VideoWindowHandler;

/**
 * Runs the window transition: a slide and clip animation, with the cover handled by
 * CoverAnimListener when it ends.
 */
public final class WindowTransitionAnimator extends BaseVideoTransition {
    public WindowTransitionAnimator(Object window) {
        super(window);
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
        ofFloat.addListener(new CoverAnimListener(this, coverView));
        ofFloat.start();
    }
}
