/*
 * Builds the splash window's views in a fixed stack: the ad view fills the base view first, then a
 * 100 dp picture pinned to the bottom is drawn over it. The controller given to the constructor is
 * kept as the window callback and hears clicks on the count-down button. The package-level calls
 * show, fade in or hide these views, or end the ad and the count-down. Each one only acts on views
 * the constructor or a later setter created.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;

/**
 * The splash window: the ad view over the whole window, the splash's own picture at the bottom
 * (its content) and, when an ad shows, the count-down skip button.
 */
public final class SplashWindow extends AbstractWindow implements View.OnClickListener {

    public interface ISplashWindowCallback {
        void onAdverCountDownBtnClick();

        void onWillCountDownFinish();
    }

    /**
     * The controller given to the constructor. onClick still checks it for null before forwarding.
     */
    ISplashWindowCallback windowCallback;
    AdverSplashView adView;
    /** The splash's own picture; hidden while a full-screen ad covers the window. */
    View contentView;
    RelativeLayout countDownLayout;
    CountDownButton countDownButton;

    public SplashWindow(Context context, SplashController controller) {
        super(context, controller);
        this.windowCallback = controller;
        setBackgroundColor(ResTools.getColor("default_white"));
        this.adView = new AdverSplashView(context);
        // Added first, so the picture added after it draws on top of the ad.
        this.baseView.addView(this.adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        logoView.setImageDrawable(ResTools.getDrawable("splash_logo.png"));
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(100.0f));
        // Bottom gravity keeps the 100 dp strip at the window's foot, while the ad fills the area
        // above and behind it.
        logoParams.gravity = android.view.Gravity.BOTTOM;
        this.contentView = logoView;
        this.baseView.addView(this.contentView, logoParams);
    }

    /**
     * Lets the splash draw under the status bar: no inset and no status bar strip.
     */
    final void clearFlagS() {
        clearLayerFlags();
    }

    /**
     * Shows the ad view for new content and fades the splash's picture in over 300 ms.
     */
    final void prepareContent() {
        this.adView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.VISIBLE);
        // Animates from 0 to 1 over 300 ms, and each value goes to SplashWindowAlphaListener. Both
        // views are made visible before the fade starts.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setDuration(300);
        fadeIn.addUpdateListener(new SplashWindowAlphaListener(this));
        fadeIn.start();
    }

    final void hideContent() {
        // GONE rather than INVISIBLE, so the strip takes no room once hidden.
        this.contentView.setVisibility(View.GONE);
    }

    /**
     * A still ad ends by fading out; the controller hears the end through the ad view's callback.
     */
    final void finishStatic() {
        this.adView.startFadeOut();
    }

    final void finishDynamic() {
        this.adView.stopDynamic();
    }

    final void stopCountDown() {
        // No button is set by the constructor, so this is a no-op until one has been assigned.
        if (this.countDownButton != null) {
            this.countDownButton.stop();
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the count-down button is forwarded, and clicks from any other view are ignored.
        if (view == this.countDownButton && this.windowCallback != null) {
            this.windowCallback.onAdverCountDownBtnClick();
        }
    }
}
