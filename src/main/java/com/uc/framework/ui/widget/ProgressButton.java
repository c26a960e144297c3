/*
 * Layers a full-size ProgressView under a centred row of icon and label, with the border drawn by
 * the background that setColors sets. setProgress clamps the value and stores it in progress at
 * once. It then moves progressView.shownProgress there, either directly or through a 300 ms
 * animator, cancelling any run still going. ProgressView draws from shownProgress and the outer
 * showProgress flag, so the flag alone turns the bar on or off at the next redraw.
 */
package com.uc.framework.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A bordered button with an icon and a label, which can show a task's progress (0..100) as a bar
 * along its bottom edge: the whole track in progressView.backgroundPaint, the part done, thicker,
 * in progressView.progressPaint.
 */
public class ProgressButton extends FrameLayout {
    /** Whether the progress bar is drawn. */
    public boolean showProgress;
    /** The progress reached, 0..100. */
    public float progress;
    /**
     * Added first, so it is drawn beneath the icon and label.
     */
    public final ProgressView progressView;
    public final ImageView iconView;
    private final android.widget.TextView textView;
    private ValueAnimator progressAnimator;

    public ProgressButton(Context context) {
        super(context);
        this.progressView = new ProgressView(context);
        addView(this.progressView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = new ImageView(context);
        content.addView(this.iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.textView = new android.widget.TextView(context);
        this.textView.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(4);
        content.addView(this.textView, textParams);
        addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable gives the view a pressed state, which the background and label colour
        // lists follow.
        setClickable(true);
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates; e.g. 3dp at density 2.75
        // is 8.25, so 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public final void setText(CharSequence text) {
        this.textView.setText(text);
    }

    /**
     * The label size in pixels.
     */
    public final void setTextSize(float size) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The border and label colours, each normal and pressed.
     */
    public final void setColors(int borderColor, int pressedBorderColor, int textColor, int pressedTextColor) {
        StateListDrawable background = new StateListDrawable();
        // Pressed is added before the empty state set because StateListDrawable takes the first
        // match, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, createBorder(pressedBorderColor));
        background.addState(new int[0], createBorder(borderColor));
        setBackgroundDrawable(background);
        // The colour list keeps the same order: pressed first, then the catch-all.
        this.textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, textColor}));
        // The touch lands on the button rather than the label, so the label copies the button's
        // pressed state.
        this.textView.setDuplicateParentStateEnabled(true);
    }

    private GradientDrawable createBorder(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        // At least 1px so the border stays visible where 1dp truncates to 0.
        drawable.setStroke(Math.max(1, dp(1)), color);
        drawable.setCornerRadius(dp(2));
        return drawable;
    }

    /**
     * Sets the progress (clamped to 0..100); animated moves the bar there over 300 ms.
     */
    public final void setProgress(float value, boolean animated) {
        // e.g. 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(100f, value));
        if (this.progressAnimator != null) {
            // Cancelling the old run stops it from writing shownProgress after this call.
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        this.progress = target;
        // The animation starts from the shown value, not from progress, so a change mid-run
        // continues from where the bar is; an equal value skips the animator.
        if (animated && this.progressView.shownProgress != target) {
            this.progressAnimator = ValueAnimator.ofFloat(this.progressView.shownProgress, target);
            this.progressAnimator.setDuration(300);
            this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressView.shownProgress = ((Float) animation.getAnimatedValue()).floatValue();
                    progressView.invalidate();
                }
            });
            this.progressAnimator.start();
        } else {
            this.progressView.shownProgress = target;
            this.progressView.invalidate();
        }
    }

    /**
     * Draws the progress bar of its button.
     */
    public final class ProgressView extends View {
        public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float shownProgress;

        ProgressView(Context context) {
            super(context);
            this.progressPaint.setColor(Color.GRAY);
            this.backgroundPaint.setColor(Color.LTGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn at 0, so even the track appears only once some progress shows.
            if (!showProgress || this.shownProgress <= 0f) {
                return;
            }
            int width = getWidth();
            int bottom = getHeight();
            int thin = Math.max(1, dp(1));
            // At least 2px so the done part stays taller than a 1px track.
            int thick = Math.max(2, dp(3));
            canvas.drawRect(0, bottom - thin, width, bottom, this.backgroundPaint);
            // The done part spans width times progress/100 and covers the thin track; e.g. 50 on a
            // 200px button reaches 100px.
            canvas.drawRect(0, bottom - thick, width * this.shownProgress / 100f, bottom, this.progressPaint);
        }
    }
}
