/*
 * Draws a shade rectangle over the whole layer, behind its single child, the reasons panel, which
 * is placed by the panel's own gravity. show and dismiss each start a 200 ms animator running from
 * 0 to 1 and hand its frames to a ShadeUpdateListener, flagged false for show and true for
 * dismiss. dismiss also fades the panel out alongside the shade and reports onDismiss on the final
 * frame. shadePaint starts fully transparent, so nothing is dimmed until an animator changes it.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The full-screen layer of the dislike popup: a dark shade over the feed with the reasons panel
 * on it. show() fades the shade in, dismiss(confirmed) fades it out and then tells the listener.
 */
public class InfoFlowNoInterestLayer extends FrameLayout {
    /**
     * onShow comes right after the show animator starts; onDismiss comes on the last frame of the
     * dismiss fade.
     */
    public interface InfoFlowNoInterestLayerListener {
        void onShow();

        void onDismiss(boolean confirmed);
    }

    public final Paint shadePaint = new Paint();
    public final NoInterestPanel contentPanel;
    private final InfoFlowNoInterestLayerListener listener;
    /**
     * Set by the first dismiss and never cleared, so each layer goes through dismiss only once.
     */
    private boolean dismissing;

    public InfoFlowNoInterestLayer(Context context, NoInterestPanel contentPanel, InfoFlowNoInterestLayerListener listener) {
        super(context);
        this.contentPanel = contentPanel;
        this.listener = listener;
        setWillNotDraw(false);
        this.shadePaint.setColor(Color.argb(0, 0, 0, 0));
        // Wrap-sized, so the panel's gravity decides whether it sits at the top or the bottom.
        addView(contentPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentPanel.getGravity()));
    }

    public final void show() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200L);
        animator.addUpdateListener(new ShadeUpdateListener(this, false));
        animator.addListener(new ShadeAnimatorListener(this));
        animator.start();
        // Runs at once, not when the fade finishes.
        if (this.listener != null) {
            this.listener.onShow();
        }
    }

    /**
     * Fades the shade out and the panel with it; the listener hears whether the choice was
     * confirmed once the fade is over. Further calls while fading are ignored.
     */
    public final void dismiss(final boolean confirmed) {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200L);
        animator.addUpdateListener(new ShadeUpdateListener(this, true));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Panel opacity falls as the shade animator advances: at fraction 0.25 the panel
                // is 0.75 opaque.
                contentPanel.setAlpha(1.0f - animation.getAnimatedFraction());
                // The animated fraction reaches 1 on the final frame, so the listener hears the
                // result only when the fade is complete.
                if (animation.getAnimatedFraction() >= 1.0f && listener != null) {
                    listener.onDismiss(confirmed);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so the panel is painted on top of the shade.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.shadePaint);
        super.dispatchDraw(canvas);
    }
}
