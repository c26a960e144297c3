/*
 * onTouchEvent follows one gesture per down event. While the finger moves sideways it drags and
 * fades mContainer; on release it fades the banner out, springs it back, or takes an unmoved
 * release as a tap. A tap sends the content intent and tells the listener at once. A swipe only
 * starts the fade, and the fade's end goes to HeadsUpAnimationListener.
 */
package com.uc.base.push;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.uc.base.push.business.headup.HeadsUpStyle;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The heads-up banner of a push at the top of the screen (an overlay window HeadsUpManager
 * adds). A tap opens the push and closes the banner; a swipe sideways fades it away (the push
 * then stays in the notification shade).
 */
public final class HeadsUpView extends FrameLayout {

    /** Told when the banner should go. */
    public interface OnHeadsupDismissListener {
        /**
         * @param bannerClicked  the user opened the push from it
         * @param disablePushId  the push is to be posted as a plain notification after the banner
         */
        void onHeadsupDismiss(boolean bannerClicked, boolean disablePushId);
    }

    final OnHeadsupDismissListener listener;
    final PushNotification pushNotification;
    final PushMessage pushMessage;
    final HeadsUpStyle style;
    /** Holds the style's view; it is what slides in and out. */
    final FrameLayout mContainer;
    /**
     * Raw screen x of the last down event; every move measures its drag from here.
     */
    private float downX;
    /**
     * Set once the drag passes touchSlop and kept until the next down, even if the finger comes
     * back.
     */
    private boolean swiping;
    private final int touchSlop;

    HeadsUpView(Context context, OnHeadsupDismissListener listener, PushNotification pushNotification, HeadsUpStyle style) {
        super(context);
        this.listener = listener;
        this.pushNotification = pushNotification;
        this.pushMessage = pushNotification.pushMsg;
        this.style = style;
        this.mContainer = new FrameLayout(context);
        addView(this.mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.swiping = false;
                // Claiming the down is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - this.downX;
                if (Math.abs(dx) > this.touchSlop) {
                    this.swiping = true;
                }
                if (this.swiping) {
                    this.mContainer.setTranslationX(dx);
                    // The fade follows the drag: with width 1000 and dx 250, alpha is 0.75. max(1,
                    // width) avoids a division by zero before layout.
                    this.mContainer.setAlpha(Math.max(0.0f, 1.0f - Math.abs(dx) / Math.max(1, getWidth())));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.swiping) {
                    float dx = event.getRawX() - this.downX;
                    // Uses an integer third of the width: at width 900 the banner fades only past
                    // 300 pixels.
                    if (Math.abs(dx) > getWidth() / 3) {
                        fadeTo(0.0f);
                    } else {
                        this.mContainer.animate().translationX(0.0f).alpha(1.0f).setDuration(150L).start();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    open();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void fadeTo(float alpha) {
        // Starts from the current alpha, so the fade continues from where the drag left it; the
        // translation is left as it is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mContainer, "alpha", this.mContainer.getAlpha(), alpha);
        animator.setDuration(200L);
        animator.addListener(new HeadsUpAnimationListener(this, alpha));
        animator.start();
    }

    /** Sends the push's intent (opens it) and closes the banner. */
    private void open() {
        PendingIntent intent = this.pushNotification.contentIntent;
        if (intent != null) {
            try {
                intent.send();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        PushUtils.reportHeadUp(1, this.pushMessage);
        if (this.listener != null) {
            // true, false: opened by the user, and no plain notification to post afterwards.
            this.listener.onHeadsupDismiss(true, false);
        }
    }

    /** The banner faded away after a swipe. */
    void onSwipedAway(boolean postNotification) {
        if (this.listener != null) {
            this.listener.onHeadsupDismiss(false, postNotification);
        }
    }

    /** The view the banner shows (for tests and the style). */
    final View getContentView() {
        // Null until the style's view has been added to the container.
        return this.mContainer.getChildCount() > 0 ? this.mContainer.getChildAt(0) : null;
    }
}
