/*
 * Ties the card's button state and display state to a view Animation. Buttons are disabled when it
 * starts and re-enabled when it ends. At the end a state-change notification is also sent, and a
 * card that was animating in settles into SHOW.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.animation.Animation;

/**
 * 卡片动画监听
 */
final class CardAnimationListener implements Animation.AnimationListener {
    final InfoFlowImmersionWidget widget;

    CardAnimationListener(InfoFlowImmersionWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A highlighted card stays shown; in every other state the card fades out again 3 seconds
        // after the animation ends.
        if (widget.cardState != InfoFlowImmersionWidget.CardState.HIGH_LIGHT) {
            widget.scheduleHide();
        }

        widget.setButtonsEnabled(true);
        InfoFlowImmersionWidget.notifyStateChanged(widget, false);

        // This check runs after the hide scheduling above, so a card that was animating in gets
        // its hide timer before it becomes SHOW.
        if (widget.cardState == InfoFlowImmersionWidget.CardState.SHOW_ANIMATION_ING) {
            widget.cardState = InfoFlowImmersionWidget.CardState.SHOW;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        widget.setButtonsEnabled(false);
    }
}
