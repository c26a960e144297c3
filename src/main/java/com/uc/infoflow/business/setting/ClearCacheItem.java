/*
 * Builds the clear cache settings row. The row has no arrow; a ring, a dot drawn over it and a
 * hidden done text sit at its right edge. One AnimatorSet, built once in the constructor, chains
 * the ring spin, the dot growing, the text growing and the final fade. Each step feeds its values
 * to a listener holding this item. The value text that shows the cache size uses the same slot
 * left of the ring, and it is hidden when the animation starts. Clicks go through setActionId,
 * which installs ReplayClickListener instead of the base forwarding listener.
 */
package com.uc.infoflow.business.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * The clear cache row. A click sends the action and plays the cleaning animation at the right
 * edge: a spinning ring closes, a dot grows inside it, and the done text grows in and fades out
 * with the dot.
 */
public final class ClearCacheItem extends ObservableSettingItem {
    ProgressRing progressRing;
    RoundView roundView;
    TextView textView;
    AnimatorSet animator;

    public ClearCacheItem(Context context, IUiObserver observer, String title, String doneText) {
        // false hides the base arrow indicator; the ring takes its place at the right edge.
        super(context, observer, title, false);
        int ringSize = ResTools.dpToPxI(20.0f);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
        ringParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ringParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ringParams.rightMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin);
        progressRing = new ProgressRing(context);
        // The id 5735 is the anchor for the done text and the value text, which both lie LEFT_OF
        // the ring.
        progressRing.setId(5735);
        addView(progressRing, ringParams);
        roundView = new RoundView(context);
        // The dot's params are built from the ring's params, so it takes the same size and
        // margins.
        addView(roundView, new RelativeLayout.LayoutParams(ringParams));

        textView = new TextView(context);
        textView.setSingleLine();
        textView.setText(doneText);
        // The done text starts fully transparent and only appears through the animation.
        textView.setAlpha(0f);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.LEFT_OF, 5735);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.rightMargin = ResTools.dpToPxI(10.0f);
        addView(textView, textParams);

        float textSize = ResTools.dpToPxF(14.0f);
        // 0 to 720 is two full turns over 800 ms, run together with the sweep that closes the
        // ring.
        ValueAnimator angle = ValueAnimator.ofInt(0, 720);
        angle.setDuration(800L);
        angle.addUpdateListener(new AngleUpdateListener(this));
        ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(800L);
        sweep.addUpdateListener(new SweepUpdateListener(this));
        // The dot's final radius is half the ring minus 4dp. With the 20dp ring that is 10dp − 4dp
        // = 6dp, so a gap stays between dot and ring.
        ValueAnimator radius = ValueAnimator.ofInt(0, ringSize / 2 - ResTools.dpToPxI(4.0f));
        radius.setDuration(200L);
        radius.addUpdateListener(new RadiusAnimatorListener(this));
        // Animates a float from 0 up to the 14dp text size in pixels.
        ValueAnimator textIn = ValueAnimator.ofFloat(0f, textSize);
        textIn.setDuration(200L);
        textIn.addUpdateListener(new TextFadeListener(this));
        ValueAnimator fadeOut = ValueAnimator.ofInt(ringSize / 2 - ResTools.dpToPxI(4.0f), 0);
        // The timeline runs: spin and sweep 0–800 ms, dot 800–1000 ms, text 1000–1200 ms. The fade
        // then waits 1000 ms and runs 2200–2500 ms.
        fadeOut.setStartDelay(1000L);
        fadeOut.setDuration(300L);
        fadeOut.addUpdateListener(new RadiusFadeListener(this, textSize));

        animator = new AnimatorSet();
        // play().with() starts spin and sweep together; each after() waits for the step before it
        // to end.
        animator.play(angle).with(sweep);
        animator.play(radius).after(angle);
        animator.play(textIn).after(radius);
        animator.play(fadeOut).after(textIn);
        // The measured size makes way for the done text once cleaning starts.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected final RelativeLayout.LayoutParams createValueLayoutParams() {
        // Places the value text left of the ring (5735) rather than the hidden arrow (4098), 10dp
        // away.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, 5735);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = ResTools.dpToPxI(10.0f);
        return lp;
    }

    @Override
    public final void setActionId(int actionId) {
        // Replaces the base ItemActionClickListener. Every click on this row goes through
        // ReplayClickListener.
        setOnClickListener(new ReplayClickListener(this, actionId));
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        int color = ResTools.getColor("default_grayblue");
        // The ring and the dot share one colour; invalidate redraws them at once, even if no
        // animation is running.
        progressRing.paint.setColor(color);
        progressRing.invalidate();
        roundView.paint.setColor(color);
        roundView.invalidate();
        textView.setTextColor(ResTools.getColor("default_gray50"));
    }

    /**
     * A ring drawn as an arc: it starts at sweepAngle degrees and closes to a full circle as
     * sweepProgress goes from 0 to 1, while the whole ring turns by rotation degrees.
     */
    static final class ProgressRing extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        int progress;
        /**
         * With sweepAngle 270 the ring starts as a three-quarter arc, leaving a 90° gap for the
         * sweep to close.
         */
        int sweepAngle = 270;
        int rotation;
        int startOffset;
        float sweepProgress;

        ProgressRing(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ResTools.dpToPxF(1.5f));
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            // The oval is inset by the stroke width, so the stroke, which is centred on the path,
            // is not cut at the view edges.
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // For example, sweepProgress 0.5 with progress 0 gives 270 + 90 × 0.5 = 315°. The min
            // caps the sum at a full 360° circle.
            float sweep = sweepAngle + (360 - sweepAngle) * sweepProgress + progress;
            // -90 puts the arc's start at the top, since drawArc measures angles clockwise from
            // the 3 o'clock position.
            canvas.drawArc(oval, -90 + startOffset + rotation, Math.min(sweep, 360f), false, paint);
        }
    }

    /**
     * A filled dot centred in the view.
     */
    static final class RoundView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int radius;

        RoundView(Context context) {
            super(context);
        }

        public final void setRadius(int r) {
            // A repeated value skips the redraw.
            if (radius != r) {
                radius = r;
                invalidate();
            }
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // A radius of 0, the state before and after the animation, draws nothing.
            if (radius > 0) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            }
        }
    }
}
