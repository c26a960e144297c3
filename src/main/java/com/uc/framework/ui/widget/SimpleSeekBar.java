/*
 * The track runs between the centres of the thumb's two end positions, inset from the padding by
 * half the thumb's width. progressX maps the progress value to an x on that track, and the bar,
 * the filled part, the thumb and the text are all placed from it. A touch maps x back to a value
 * through setProgress, which clamps the value and notifies the listener only when it actually
 * changes.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A horizontal seek bar drawn from three pictures: the bar (its background, drawn barHeight tall
 * across the middle), the part of the bar up to the progress, and the thumb. Progress runs from
 * minProgress to maxProgress; dragging or tapping moves it while the bar is enabled, and every
 * change is reported to changeListener.
 */
public class SimpleSeekBar extends android.view.View {

    public interface OnSimpleSeekBarChangeListener {
        void onProgressChanged(SimpleSeekBar seekBar, int progress);
    }

    public int maxProgress = 100;
    public int minProgress = 0;
    /** The height of the bar in pixels; 0 draws it as tall as the view's content. */
    public int barHeight;
    /** Whether the progress number is written on the thumb. */
    public boolean showProgressText = true;
    public OnSimpleSeekBarChangeListener changeListener;

    /**
     * Starts at 0 whatever minProgress is, until setProgress is called.
     */
    private int progress;
    private Drawable barDrawable;
    private Drawable progressDrawable;
    private Drawable thumb;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleSeekBar(Context context) {
        super(context);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.WHITE);
        // The text size is 10 sp, converted to pixels with the display metrics.
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * Clamped to minProgress..maxProgress; a change is redrawn and reported.
     */
    public final void setProgress(int value) {
        // With a range of 0..100, a value of 130 becomes 100 and -5 becomes 0.
        int clamped = Math.max(this.minProgress, Math.min(this.maxProgress, value));
        // An unchanged value is neither redrawn nor reported, so repeated moves to the same spot
        // send no callback.
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
            if (this.changeListener != null) {
                this.changeListener.onProgressChanged(this, clamped);
            }
        }
    }

    public final void setThumb(Drawable drawable) {
        this.thumb = drawable;
        requestLayout();
        invalidate();
    }

    public final void setProgressDrawable(Drawable drawable) {
        this.progressDrawable = drawable;
        invalidate();
    }

    /**
     * The background is the bar itself, drawn barHeight tall behind the progress.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // super is not called, so the drawable is never the view's own background; it only appears
        // as the bar.
        this.barDrawable = drawable;
        invalidate();
    }

    private int thumbWidth() {
        return this.thumb != null ? this.thumb.getIntrinsicWidth() : 0;
    }

    private int trackLeft() {
        // Half the thumb's width is added so the thumb, centred on the ends of the track, stays
        // inside the padding.
        return getPaddingLeft() + thumbWidth() / 2;
    }

    private int trackRight() {
        return getWidth() - getPaddingRight() - thumbWidth() / 2;
    }

    private int progressX() {
        int range = this.maxProgress - this.minProgress;
        int left = trackLeft();
        // An empty or inverted range keeps the thumb at the left end, which also avoids dividing
        // by zero.
        if (range <= 0) {
            return left;
        }
        // The product is computed in long so it cannot overflow. With a track from 20 to 220 and
        // progress 25 of 0..100, x = 20 + 200 * 25 / 100 = 70.
        return left + (int) ((long) (trackRight() - left) * (this.progress - this.minProgress) / range);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbHeight = this.thumb != null ? this.thumb.getIntrinsicHeight() : 0;
        // The height is the taller of the thumb and the bar, plus vertical padding; the width
        // takes the default from the spec.
        int height = Math.max(thumbHeight, this.barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int centerY = (top + bottom) / 2;
        // With a content area from 0 to 40, the centre is 20, and a barHeight of 6 gives a bar
        // from 17 to 23; a barHeight of 0 fills the content area from 0 to 40.
        int barTop = this.barHeight > 0 ? centerY - this.barHeight / 2 : top;
        int barBottom = this.barHeight > 0 ? barTop + this.barHeight : bottom;
        int left = trackLeft();
        int right = trackRight();
        int x = progressX();
        if (this.barDrawable != null) {
            this.barDrawable.setBounds(left, barTop, right, barBottom);
            this.barDrawable.draw(canvas);
        }
        // At the minimum, x equals left, so the filled part is skipped rather than drawn with zero
        // width.
        if (this.progressDrawable != null && x > left) {
            this.progressDrawable.setBounds(left, barTop, x, barBottom);
            this.progressDrawable.draw(canvas);
        }
        if (this.thumb != null) {
            int w = this.thumb.getIntrinsicWidth();
            int h = this.thumb.getIntrinsicHeight();
            // The thumb is centred on x horizontally and on the content's middle vertically.
            this.thumb.setBounds(x - w / 2, centerY - h / 2, x - w / 2 + w, centerY - h / 2 + h);
            this.thumb.draw(canvas);
        }
        if (this.showProgressText) {
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // digits' box on centerY.
            float baseline = centerY - (this.textPaint.descent() + this.textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(this.progress), x, baseline, this.textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume touches, so they go to its parents.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops parents such as TabPager from taking the drag once the finger is down
                    // on the bar.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int left = trackLeft();
                int width = trackRight() - left;
                // Without a thumb's worth of room the touch is consumed but the value does not
                // change.
                if (width > 0) {
                    // The fraction is clamped to 0..1. With left 20, width 200 and x 120, the
                    // fraction is 0.5, which gives 50 in 0..100.
                    float fraction = Math.max(0f, Math.min(1f, (event.getX() - left) / width));
                    setProgress(this.minProgress + Math.round(fraction * (this.maxProgress - this.minProgress)));
                }
                return true;
            default:
                // Every other action is also consumed while the bar is enabled.
                return true;
        }
    }
}
