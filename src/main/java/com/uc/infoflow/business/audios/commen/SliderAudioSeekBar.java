/*
 * Draws a horizontal line with a filled part and an optional thumb drawable, and turns touches
 * into progress values. progressAt maps a touch x onto 0..max over the width left after one thumb,
 * and onDraw uses the same half-thumb inset, so the touched point and the drawn thumb line up.
 * While a listener is set, touches only report values and the bar moves only when the listener
 * calls setProgress; without a listener the bar sets its own progress. The inherited lastProgress
 * is the value resetProgress returns to.
 */
package com.uc.infoflow.business.audios.commen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over 0..max (a percentage by default) with a round thumb the user drags. While the
 * thumb is dragged, the listener hears each position; on release it hears the whole percent.
 */
public class SliderAudioSeekBar extends AudioSeekBase {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(View seekBar, float progress, boolean fromUser);

        void onProgressStart();

        /**
         * step comes from the x of the up or cancel event, not from the last progress set.
         */
        void onProgressFinish(int step);
    }

    /**
     * While set, touches only report values and the bar's progress changes only when the listener
     * calls setProgress.
     */
    public OnSeekBarChangeListener changeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always above zero, which keeps the division in onDraw defined; setMax turns zero or negative
     * values into 100.
     */
    private float max = 100.0f;
    private float progress;
    private boolean dragging;
    private int progressColor;
    private int backgroundColor;
    private Drawable thumb;

    public SliderAudioSeekBar(Context context) {
        super(context);
    }

    /**
     * Clears progress, saved progress and the dragging flag without redrawing or changing the
     * thumb's drawable state.
     */
    public final void init() {
        this.progress = 0.0f;
        this.lastProgress = 0.0f;
        this.dragging = false;
        setClickable(true);
    }

    public final void setMax(float max) {
        // Example: setMax(0) and setMax(-5) both give 100; the current progress is not clamped
        // again here.
        this.max = max > 0 ? max : 100.0f;
        invalidate();
    }

    public final void setColors(int progressColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public final void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    public final void setProgress(float progress) {
        // Example: with max 100, 130 becomes 100 and -4 becomes 0.
        this.progress = Math.max(0.0f, Math.min(this.max, progress));
        invalidate();
    }

    /**
     * The progress kept for the audio, which resetProgress goes back to.
     */
    public final void setProgressValue(float progress) {
        this.lastProgress = progress;
    }

    public final void resetProgress() {
        // Goes through setProgress, so the saved value is clamped and the bar redrawn.
        setProgress(this.lastProgress);
    }

    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (this.thumb != null) {
            // The pressed state lets a state-list thumb show its pressed look; the empty array
            // puts it back to its default state.
            this.thumb.setState(dragging ? new int[]{android.R.attr.state_pressed} : new int[0]);
        }
        invalidate();
    }

    /**
     * Maps a touch x to progress: the track starts half a thumb in and is the view width less one
     * thumb. Example: width 220, thumb 20, x 110 gives (110 - 10) / 200 * 100 = 50; x 5 gives a
     * negative value clamped to 0. Gives 0 before layout or when the thumb is as wide as the view.
     */
    private float progressAt(float x) {
        int thumbWidth = this.thumb != null ? this.thumb.getIntrinsicWidth() : 0;
        float width = getWidth() - thumbWidth;
        if (width <= 0) {
            return 0.0f;
        }
        float value = (x - thumbWidth / 2.0f) / width * this.max;
        return Math.max(0.0f, Math.min(this.max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while the thumb is dragged;
                // given back on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (this.changeListener != null) {
                    this.changeListener.onProgressStart();
                }
                // fall through: the press moves the thumb too
            case MotionEvent.ACTION_MOVE:
                // Every down and move reports a fresh value with fromUser true.
                float value = progressAt(event.getX());
                if (this.changeListener != null) {
                    this.changeListener.onProgressChanged(this, value, true);
                } else {
                    setProgress(value);
                }
                // Consuming the down is what makes the view receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (this.changeListener != null) {
                    // The cast truncates: 49.9 gives 49.
                    this.changeListener.onProgressFinish((int) progressAt(event.getX()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int thumbWidth = this.thumb != null ? this.thumb.getIntrinsicWidth() : 0;
        int thumbHeight = this.thumb != null ? this.thumb.getIntrinsicHeight() : 0;
        // The line runs from half a thumb in on each side, so the thumb centre can reach both ends
        // without being clipped.
        float left = thumbWidth / 2.0f;
        float right = getWidth() - thumbWidth / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Falls back to 2 pixels while mHeight is not set.
        float lineHeight = this.mHeight > 0 ? this.mHeight : 2;
        // Example: left 10, right 210, progress 25 of 100 gives x = 10 + 200 * 0.25 = 60.
        float x = left + (right - left) * (this.progress / this.max);
        this.paint.setColor(this.backgroundColor);
        // Background first and the filled part over it, so the filled part stays visible.
        canvas.drawRect(left, centerY - lineHeight / 2, right, centerY + lineHeight / 2, this.paint);
        this.paint.setColor(this.progressColor);
        canvas.drawRect(left, centerY - lineHeight / 2, x, centerY + lineHeight / 2, this.paint);
        if (this.thumb != null) {
            // The thumb is centred on x and on the line's vertical centre.
            int thumbLeft = (int) (x - thumbWidth / 2.0f);
            int thumbTop = (int) (centerY - thumbHeight / 2.0f);
            this.thumb.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            this.thumb.draw(canvas);
        }
    }
}
