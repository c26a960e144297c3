/*
 * Extends NetImageViewManager so that a newly arrived image fades in. An alpha animation from 0 to
 * 1 runs on the image view, with this object as the update listener and an AnimationEndListener
 * that leads to onFadeInEnd. updateBackground puts the default placeholder behind the view while
 * showBackground is on and no image has loaded. A new state during a fade cancels the fade first.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * NetImageViewManager that fades a freshly loaded image in over the placeholder, which stays as
 * the view's background until the fade ends.
 */
public class ThemedNetImageManager extends NetImageViewManager implements ValueAnimator.AnimatorUpdateListener {
    private static final long FADE_DURATION = 300;
    boolean fadeIn;
    /**
     * True only while cancel() runs below, flagging the end callback that the cancel fires.
     */
    boolean skipAnimationEnd;
    boolean showBackground;
    private ValueAnimator fadeAnimator;

    public ThemedNetImageManager(ImageView imageView, boolean fadeIn) {
        super(imageView);
        this.fadeIn = fadeIn;
    }

    public final void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
        updateBackground();
    }

    @Override
    public void onThemeChange(INetImageViewManager.ThemeConfig config) {
        super.onThemeChange(config);
        updateBackground();
    }

    private void updateBackground() {
        if (this.imageView == null) {
            return;
        }
        boolean loaded = this.bitmapProxy.getState() == NetBitmapProxy.State.SUCCESS;
        // Example: with showBackground on and state LOADING, the background is defaultDrawable.
        // State SUCCESS or showBackground off clears it.
        this.imageView.setBackgroundDrawable(this.showBackground && !loaded ? this.themeConfig.defaultDrawable : null);
    }

    @Override
    protected void onDrawableShown(Drawable drawable, boolean loaded, boolean changed) {
        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            // A new state replaces the fading image: the end of the old fade must not touch it.
            this.skipAnimationEnd = true;
            this.fadeAnimator.cancel();
        }
        this.skipAnimationEnd = false;
        // Only a real change to a loaded image fades in. Theme replays and placeholders show at
        // full alpha at once.
        if (loaded && changed && this.fadeIn) {
            if (this.showBackground) {
                // During the fade, the loading placeholder sits behind the image.
                this.imageView.setBackgroundDrawable(this.themeConfig.loadingDrawable);
            }
            this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.fadeAnimator.setDuration(FADE_DURATION);
            this.fadeAnimator.addUpdateListener(this);
            this.fadeAnimator.addListener(new AnimationEndListener(this));
            // Alpha is set to 0 before start, so the image does not flash at full alpha first.
            this.imageView.setAlpha(0.0f);
            this.fadeAnimator.start();
        } else {
            this.imageView.setAlpha(1.0f);
            updateBackground();
        }
        // Observers are told after the fade has started.
        super.onDrawableShown(drawable, loaded, changed);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.imageView != null) {
            this.imageView.setAlpha((Float) animation.getAnimatedValue());
        }
    }

    /**
     * The image is fully shown: the placeholder behind it is no longer needed.
     */
    final void onFadeInEnd() {
        this.imageView.setAlpha(1.0f);
        // The background is cleared here even when showBackground is off.
        this.imageView.setBackgroundDrawable(null);
    }
}
