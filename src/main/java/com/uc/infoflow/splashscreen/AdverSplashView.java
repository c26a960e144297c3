/*
 * Splash ad view whose drawing goes to contentDrawer, which is set from outside. It is either a
 * StaticImageDrawer for a BitmapDrawable or a DynamicImageDrawer for bytes decoded as a Movie.
 * Both drawers size the picture with fitScale and take mPaint's alpha; the static one also zooms
 * by the alpha field. The first onDraw with content reports once to the callback, and an ACTION_UP
 * with content reports a click. While playing, an animated picture posts an InvalidateTask 40 ms
 * after each draw, and its frame moves only when advanceFrame is called.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the splash ad: a still picture, which may zoom (scaleAnimator) and fade out, or an
 * animated one played frame by frame. A tap on the ad goes to the callback.
 */
public final class AdverSplashView extends View {
    /** Frame time of an animated picture. */
    private static final long FRAME_DELAY = 40;

    SplashWndControllerCallback callback;
    ContentDrawer contentDrawer;
    ValueAnimator scaleAnimator;
    /** The zoom factor the scale animator drives; 1 draws the picture at its fitted size. */
    float alpha = 1.0f;
    boolean isAnimating = false;
    /** Its alpha is the fade-out of the picture. */
    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean firstDrawReported = false;
    private ValueAnimator fadeAnimator;

    public AdverSplashView(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.contentDrawer == null) {
            return;
        }
        this.contentDrawer.draw(canvas);
        if (!this.firstDrawReported) {
            // The flag is set before the callback, so the report happens only once even if the
            // callback causes another draw; for an animated picture the drawable passed is null.
            this.firstDrawReported = true;
            if (this.callback != null) {
                this.callback.onFirstDrawFinished(this.contentDrawer.getDrawable());
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.contentDrawer == null) {
            return super.onTouchEvent(event);
        }
        // With content present every event is consumed, which keeps the gesture coming to this
        // view so that its ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && this.callback != null) {
            this.callback.onSplashClick();
        }
        return true;
    }

    /**
     * Moves an animated picture on to the frame of the current time.
     */
    final void advanceFrame() {
        if (this.contentDrawer instanceof DynamicImageDrawer) {
            ((DynamicImageDrawer) this.contentDrawer).updateTime();
        }
    }

    /**
     * Fades the still picture out over 500 ms; the callback hears onFadeOutAnimationEnd after.
     */
    final void startFadeOut() {
        // A second call during the fade is ignored, so its listeners do not fire twice.
        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            return;
        }
        this.fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeAnimator.setDuration(500);
        this.fadeAnimator.addUpdateListener(new SplashFadeListener(this));
        this.fadeAnimator.addListener(new FadeOutListener(this));
        this.fadeAnimator.start();
    }

    /**
     * Stops playing an animated picture; the frame shown stays.
     */
    final void stopDynamic() {
        if (this.contentDrawer instanceof DynamicImageDrawer) {
            ((DynamicImageDrawer) this.contentDrawer).playing = false;
        }
    }

    abstract class ContentDrawer {
        /** A full-screen picture covers the view; another one is fitted to its width at the top. */
        final boolean fullScreen;

        ContentDrawer(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        abstract void draw(Canvas canvas);

        abstract Drawable getDrawable();

        /**
         * Scale that maps a picture of the given size onto the view: covering it when full
         * screen, else fitting its width.
         */
        final float fitScale(int width, int height) {
            // Zero or negative sizes return 1, so nothing is divided by zero.
            if (width <= 0 || height <= 0) {
                return 1.0f;
            }
            float scaleX = (float) getWidth() / width;
            float scaleY = (float) getHeight() / height;
            // For example, on a 1080x1920 view a 1080x1080 picture gets max(1.0, 1.78) = 1.78 when
            // full screen, overflowing the sides, and 1.0 otherwise.
            return this.fullScreen ? Math.max(scaleX, scaleY) : scaleX;
        }
    }

    final class StaticImageDrawer extends ContentDrawer {
        private final BitmapDrawable drawable;

        StaticImageDrawer(BitmapDrawable drawable, boolean fullScreen) {
            super(fullScreen);
            this.drawable = drawable;
        }

        @Override
        final void draw(Canvas canvas) {
            int width = this.drawable.getIntrinsicWidth();
            int height = this.drawable.getIntrinsicHeight();
            float scale = fitScale(width, height);
            int drawWidth = (int) (width * scale);
            int drawHeight = (int) (height * scale);
            int left = (getWidth() - drawWidth) / 2;
            // Full screen centres both ways, e.g. left = (1080 - 1920) / 2 = -420 crops both sides
            // equally; otherwise the picture is pinned to the top.
            int top = this.fullScreen ? (getHeight() - drawHeight) / 2 : 0;
            canvas.save();
            // Zooms about the view centre by the alpha field after the fitting above, so 1.0
            // leaves the fitted picture unchanged.
            canvas.scale(alpha, alpha, getWidth() / 2.0f, getHeight() / 2.0f);
            this.drawable.setBounds(left, top, left + drawWidth, top + drawHeight);
            // mPaint's alpha, 0 to 255, is copied onto the drawable on every draw, so the fade
            // comes from changes to the paint.
            this.drawable.setAlpha(mPaint.getAlpha());
            this.drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        final Drawable getDrawable() {
            return this.drawable;
        }
    }

    final class DynamicImageDrawer extends ContentDrawer {
        private final Movie movie;
        private long startTime = 0;
        boolean playing = true;

        DynamicImageDrawer(byte[] data, boolean fullScreen) {
            super(fullScreen);
            // decodeByteArray gives null for bytes it cannot decode; updateTime and draw then do
            // nothing.
            this.movie = Movie.decodeByteArray(data, 0, data.length);
        }

        final void updateTime() {
            if (this.movie == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // The first call fixes the start, so elapsed time counts from the first frame shown.
            if (this.startTime == 0) {
                this.startTime = now;
            }
            int duration = this.movie.duration();
            // Loops by taking elapsed time modulo the duration, e.g. 2350 ms into a 1000 ms movie
            // shows time 350; a zero duration stays at time 0.
            this.movie.setTime(duration > 0 ? (int) ((now - this.startTime) % duration) : 0);
        }

        @Override
        final void draw(Canvas canvas) {
            if (this.movie == null) {
                return;
            }
            // Only the very first draw picks a frame on its own.
            if (this.startTime == 0) {
                updateTime();
            }
            float scale = fitScale(this.movie.width(), this.movie.height());
            float left = (getWidth() - this.movie.width() * scale) / 2;
            float top = this.fullScreen ? (getHeight() - this.movie.height() * scale) / 2 : 0;
            canvas.save();
            // Translating before scaling makes the movie, drawn at 0,0 in its own pixels, land at
            // the fitted left and top.
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            this.movie.draw(canvas, 0, 0, mPaint);
            canvas.restore();
            // Each draw posts the next one; clearing playing through stopDynamic ends the chain
            // after the current frame.
            if (this.playing) {
                postDelayed(new InvalidateTask(AdverSplashView.this), FRAME_DELAY);
            }
        }

        @Override
        final Drawable getDrawable() {
            return null;
        }
    }
}
