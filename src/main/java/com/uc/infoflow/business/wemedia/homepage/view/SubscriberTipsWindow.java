/*
 * Builds and shows the subscriber tips popup. The constructor hands PopupTipsWindow two configs,
 * SubscriberTipsConfig and SubscriberTipsContentConfig, each holding this window; the content
 * config creates the ContentView bubble through it. show() opens the popup and runs a 300 ms
 * 0-to-1 animator whose updates go to TipsAlphaUpdateListener by way of a ContentHolder, while
 * each TipsView starts its own delayed animator as soon as it is built. Both click routes lead
 * back to the one listener given to the constructor.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * The tips shown over the bottom toolbar once the user has followed a we-media: a bubble above the
 * we-media button telling where followed writers are read (ContentView; a click calls onTipsClick)
 * and the button itself, laid over the toolbar (TipsView; a click calls
 * onToolbarSubscribeItemClick). Both sit in one full-screen popup that fades in when shown; any
 * click hides it.
 */
public class SubscriberTipsWindow {

    public interface OnTipsClickListener {
        void onTipsClick();
    }

    public interface IListener extends OnTipsClickListener {
        void onToolbarSubscribeItemClick();
    }

    /** The view a fade animation changes the alpha of. */
    public interface AnimationContext {
        View getTargetView();
    }

    /**
     * The popup this class drives; show() only checks it and opens it.
     */
    public final PopupTipsWindow tipsPopup;
    public final OnTipsClickListener clickListener;
    public final IListener subscribeListener;

    public SubscriberTipsWindow(Context context, IListener listener) {
        // Both listener fields hold the same object, typed once for the bubble click and once for
        // the button click.
        this.clickListener = listener;
        this.subscribeListener = listener;
        this.tipsPopup = new PopupTipsWindow(context, new SubscriberTipsConfig(this), new SubscriberTipsContentConfig(this));
    }

    /**
     * Shows the popup (once; a second call while it shows does nothing) and fades its content in.
     */
    public final void show() {
        if (this.tipsPopup.isShowing()) {
            return;
        }
        this.tipsPopup.show();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // 300 ms, the same length as the TipsView start delay below.
        animator.setDuration(300L);
        animator.addUpdateListener(new TipsAlphaUpdateListener(new ContentHolder(this)));
        animator.start();
    }

    /** Reaches the window from an animation listener. */
    public static final class ContentHolder {
        public final SubscriberTipsWindow owner;

        ContentHolder(SubscriberTipsWindow owner) {
            this.owner = owner;
        }
    }

    /**
     * The bubble above the we-media button.
     */
    public final class ContentView extends TextView {
        public ContentView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
            setTextColor(ResTools.getColor("default_white"));
            setBackgroundColor(ResTools.getColor("default_grayblue"));
            setText(ResTools.getUCString(R.string.wemedia_user_guide_tips));
            setOnClickListener(new TipsClickListener(SubscriberTipsWindow.this.clickListener, SubscriberTipsWindow.this));
        }
    }

    /**
     * The we-media button laid over the toolbar; it is the part of the tips the user is pointed at,
     * so it fades in a little after the bubble.
     */
    public final class TipsView extends FrameLayout implements AnimationContext {
        public final SubscriberTipsWindow owner;
        private final TextView label;

        public TipsView(Context context) {
            super(context);
            this.owner = SubscriberTipsWindow.this;
            this.label = new TextView(context);
            this.label.setGravity(Gravity.CENTER);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
            this.label.setTextColor(ResTools.getColor("default_grayblue"));
            this.label.setText(ResTools.getUCString(R.string.bottomtab_wemedia));
            addView(this.label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setOnClickListener(new TipsSubscribeClickListener(this, SubscriberTipsWindow.this));
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            // The delay counts from when this view is built, not from show(): if it is built as
            // the popup opens, the button starts fading as the bubble's 300 ms fade ends and is
            // fully visible at 600 ms.
            animator.setStartDelay(300L);
            animator.setDuration(300L);
            animator.addUpdateListener(new TipsAlphaListener(this));
            animator.start();
        }

        @Override
        public final View getTargetView() {
            // The fade acts on the label only, not on the whole frame.
            return this.label;
        }
    }
}
