/*
 * Starts and stops one of three loading animations chosen by animType; the default is the
 * LoadingDrawable spinner. start and stop use the same switch, so animType must stay the same
 * between them, or stop reaches a different animation from the one started. LoadingDrawable keeps
 * itself turning: while on, each draw paints a 270 degree arc at an angle taken from the uptime
 * clock, then invalidates itself to ask for the next frame.
 */
package com.uc.infoflow.channel.widget.transfromprogressview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Runs the loading animation of a TransformProgressView. animType says what turns: 0 an
 * Animatable drawable (animator), 1 the LoadingDrawable spinner, 2 the view's own arc while
 * animating is set.
 */
public final class ProgressAnimHelper {
    public int animType = 1;
    public Animatable animator;
    public final LoadingDrawable loadingDrawable = new LoadingDrawable();
    public boolean animating;

    public final void start() {
        switch (this.animType) {
            case 0:
                // With type 0 and no animator set, start and stop do nothing.
                if (this.animator != null) {
                    this.animator.start();
                }
                break;
            case 1:
                this.loadingDrawable.turnOn();
                break;
            // Any animType other than 0 and 1 lands here, not only 2, and just sets the flag.
            default:
                this.animating = true;
                break;
        }
    }

    public final void stop() {
        switch (this.animType) {
            case 0:
                if (this.animator != null) {
                    this.animator.stop();
                }
                break;
            case 1:
                this.loadingDrawable.turnOff();
                break;
            default:
                this.animating = false;
                break;
        }
    }

    /**
     * A three-quarter arc that turns once a second while on.
     */
    public static final class LoadingDrawable extends Drawable {
        private static final long TURN_DURATION = 1000;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private boolean on;
        private long startTime;

        LoadingDrawable() {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        }

        public final void setColor(int color) {
            this.paint.setColor(color);
            invalidateSelf();
        }

        public final void setStrokeWidth(float width) {
            // Unlike setColor, this does not invalidate; the new width shows at the next draw.
            this.paint.setStrokeWidth(width);
        }

        public final boolean isOn() {
            return this.on;
        }

        public final void turnOn() {
            // Turning on again while already on keeps the first start time, so the arc does not
            // jump back.
            if (!this.on) {
                this.on = true;
                this.startTime = SystemClock.uptimeMillis();
                invalidateSelf();
            }
        }

        public final void turnOff() {
            // Always allowed; the invalidate repaints the drawable blank.
            this.on = false;
            invalidateSelf();
        }

        @Override
        public final void draw(Canvas canvas) {
            if (!this.on) {
                return;
            }
            // Insets by half the stroke width so the whole stroke stays inside the bounds.
            float inset = this.paint.getStrokeWidth() / 2.0f;
            this.oval.set(getBounds());
            this.oval.inset(inset, inset);
            // The angle comes from time within the current turn: 2250 ms after turnOn, elapsed is
            // 250, so the arc starts at 360 × 250 / 1000 = 90 degrees.
            long elapsed = (SystemClock.uptimeMillis() - this.startTime) % TURN_DURATION;
            float start = 360.0f * elapsed / TURN_DURATION;
            canvas.drawArc(this.oval, start, 270.0f, false, this.paint);
            // Keeps turning: the next frame is asked for as long as the spinner is on.
            invalidateSelf();
        }

        @Override
        public final void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        @Override
        public final void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        @Override
        public final int getOpacity() {
            // Always reports TRANSLUCENT, since the arc leaves most of the bounds empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
