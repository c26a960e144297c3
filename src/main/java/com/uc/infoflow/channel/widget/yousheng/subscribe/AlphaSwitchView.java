/*
 * Stacks two title views in one frame and cross-fades between them. The first view starts visible
 * and the second starts fully transparent. setState fades one view in while fading the other out
 * over 300 ms; state 1001 shows the first view and any other value shows the second.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.channel.fontsize.CardTitleView;

public final class AlphaSwitchView extends FrameLayout {
    /**
     * Starts at 1001 to match the initial alphas, so setState(1001) before any switch does
     * nothing.
     */
    private int currentState = 1001;
    CardTitleView primaryText = createTextView();
    CardTitleView secondaryText = createTextView();

    public AlphaSwitchView(Context context) {
        super(context);
        new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(this.primaryText);
        this.secondaryText.setAlpha(0.0f);
        addView(this.secondaryText);
    }

    private CardTitleView createTextView() {
        CardTitleView cardTitleView = new CardTitleView(getContext());
        cardTitleView.setExtraSize(3.0f);
        cardTitleView.setGravity(Gravity.LEFT);
        return cardTitleView;
    }

    public final void setState(int state) {
        if (this.currentState != state) {
            if (state == 1001) {
                animateAlpha(true, this.primaryText);
                animateAlpha(false, this.secondaryText);
            } else {
                animateAlpha(false, this.primaryText);
                animateAlpha(true, this.secondaryText);
            }
            this.currentState = state;
        }
    }

    private static void animateAlpha(boolean show, View view) {
        // Start values are fixed, so switching again mid-fade makes each view jump to 0 or 1
        // before it animates.
        ObjectAnimator animator = show ? ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}) : ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        animator.setDuration(300);
        animator.start();
    }
}
