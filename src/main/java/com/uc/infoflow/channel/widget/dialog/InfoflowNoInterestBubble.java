/*
 * Shows a small icon panel in a focusable PopupWindow beside a screen rectangle and animates its
 * scale in and out. showAt measures the panel, picks the position, shows the popup and starts the
 * grow animation; dismissWithAnimation starts the shrink. When an animation ends, or the popup is
 * dismissed by any path, the panel reports a State through its stateListener, a
 * BubbleStateListener built over this bubble. The state field is set by onExpanded, onShrunk and
 * onDismissed, and onShrunk also closes the popup.
 */
package com.uc.infoflow.channel.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;

/**
 * The small "not interested" bubble that pops out of a card's delete button. It grows out of the
 * button, a tap on it runs the listener given with setListener, and it shrinks away when
 * dismissed with animation.
 */
public final class InfoflowNoInterestBubble {
    public enum State {
        INIT, EXPAND, SHRINK, DISMISS
    }

    public interface BubbleViewListener {
        void onStateChanged(State state);
    }

    /**
     * Set by the listener when the tap was handled, before it dismisses the bubble.
     */
    public boolean handled;
    private final Context context;
    private final BubbleContentView contentView;
    private final PopupWindow popupWindow;
    /**
     * Read only by dismissWithAnimation, which does nothing while it is SHRINK.
     */
    private State state = State.INIT;

    public InfoflowNoInterestBubble(Context context) {
        this.context = context;
        this.contentView = new BubbleContentView(context);
        this.contentView.stateListener = new BubbleStateListener(this);
        // -2 is WRAP_CONTENT for both width and height; true makes the popup focusable.
        this.popupWindow = new PopupWindow(this.contentView, -2, -2, true);
        // A background lets taps outside the bubble dismiss it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(true);
        // With clipping off, the popup can reach past the screen edges instead of being pushed
        // inside them.
        this.popupWindow.setClippingEnabled(false);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps and dismiss(), so DISMISS is
                // reported each time.
                contentView.setState(State.DISMISS);
            }
        });
    }

    public final void setListener(View.OnClickListener listener) {
        this.contentView.setOnClickListener(listener);
    }

    /**
     * Shows the bubble beside the anchor (the delete button's rect on screen): left of it, or
     * right of it when there is no room on the left, vertically centred on it.
     */
    public final void showAt(Rect anchorRect) {
        // Needs an Activity for its window's decor view, which parents the popup; otherwise
        // nothing is shown.
        if (!(this.context instanceof Activity) || anchorRect == null) {
            return;
        }
        this.handled = false;
        // Passing the bare UNSPECIFIED constant asks for the panel's natural size with no limit.
        this.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = this.contentView.getMeasuredWidth();
        int height = this.contentView.getMeasuredHeight();
        int x = anchorRect.left - width;
        if (x < 0) {
            // With the anchor's left at 100 and a 60 px panel, x is 40; with the left at 30, x
            // would be -30, so the panel goes to the anchor's right edge instead.
            x = anchorRect.right;
        }
        // An anchor centred at y 500 and a 56 px tall panel give y 472.
        int y = anchorRect.centerY() - height / 2;
        View root = ((Activity) this.context).getWindow().getDecorView();
        this.popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
        this.contentView.animateScale(0.0f, 1.0f, State.EXPAND);
    }

    public final boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public final void dismiss() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Shrinks the bubble back into the button, then dismisses it.
     */
    public final void dismissWithAnimation() {
        if (this.popupWindow.isShowing() && this.state != State.SHRINK) {
            this.contentView.animateScale(1.0f, 0.0f, State.SHRINK);
        }
    }

    static void onExpanded(InfoflowNoInterestBubble bubble) {
        bubble.state = State.EXPAND;
    }

    static void onShrunk(InfoflowNoInterestBubble bubble) {
        bubble.state = State.SHRINK;
        // Dismissing here fires the popup's dismiss listener, which then reports DISMISS.
        bubble.dismiss();
    }

    final void onDismissed() {
        this.state = State.DISMISS;
    }

    /**
     * The bubble itself: a rounded panel with the dislike icon. Its scale animates from and to the
     * side that faces the button.
     */
    final class BubbleContentView extends FrameLayout {
        BubbleViewListener stateListener;
        private float scale = 1.0f;

        BubbleContentView(Context context) {
            super(context);
            int padding = ResTools.dpToPxI(10.0f);
            setPadding(padding, padding, padding, padding);
            int background = ResTools.getColor("default_white");
            setBackgroundDrawable(CustomizedUiUtils.getRoundCornerRectDrawable(ResTools.getColor("default_gray10"), background, background, ResTools.dpToPxI(4.0f)));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
            int size = ResTools.dpToPxI(16.0f);
            addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        }

        final void setState(State state) {
            if (this.stateListener != null) {
                this.stateListener.onStateChanged(state);
            }
        }

        /**
         * Runs for 200 ms and reports endState through setState when it finishes.
         */
        final void animateScale(float from, float to, final State endState) {
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (Float) animation.getAnimatedValue();
                    // The pivot is set each frame from the current size, at the right edge and
                    // vertical middle, so the panel scales toward its right side.
                    setPivotX(getWidth());
                    setPivotY(getHeight() / 2.0f);
                    setScaleX(scale);
                    setScaleY(scale);
                    post(new InvalidateRunnable(BubbleContentView.this));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(endState);
                }
            });
            animator.start();
        }
    }
}
