/*
 * Listener for the card's hide animation: it disables the widget's buttons when the animation
 * starts. When the animation ends, it moves the card from HIDE_ANIMATION_ING to HIDE, paints the
 * dark background and reports the change through notifyStateChanged.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.graphics.Color;
import android.view.animation.Animation;

/**
 * Buttons are disabled while the animation runs. At the end the card leaves the hide state and
 * shows its panel on a dark background.
 */
final class HideAlphaAnimationListener implements Animation.AnimationListener {
    /**
     * The card whose buttons, cardState and background the callbacks change.
     */
    final InfoFlowImmersionWidget widget;

    HideAlphaAnimationListener(InfoFlowImmersionWidget card) {
        widget = card;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        widget.setButtonsEnabled(false);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only an in-progress hide becomes HIDE; other states are kept.
        if (widget.cardState == InfoFlowImmersionWidget.CardState.HIDE_ANIMATION_ING) {
            widget.cardState = InfoFlowImmersionWidget.CardState.HIDE;
        }
        // ARGB value whose alpha F2 makes the color about 95% opaque.
        widget.setBackgroundColor(Color.parseColor("#F2151515"));
        // Called even when the state was not HIDE_ANIMATION_ING, so every end of the animation is
        // reported with true.
        InfoFlowImmersionWidget.notifyStateChanged(widget, true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
