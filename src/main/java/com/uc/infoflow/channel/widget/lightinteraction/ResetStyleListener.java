/*
 * When its animation starts, makes the score paint opaque, sets the text paint to white and makes
 * the background transparent. setColor also replaces the text paint's alpha with the colour's own.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.temp.ResTools;

final class ResetStyleListener extends AnimatorListenerAdapter {
    final LightInteractionWidget widget;

    ResetStyleListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.widget.scorePaint.setAlpha(255);
        this.widget.textPaint.setColor(ResTools.getColor("constant_white"));
        this.widget.backgroundPaint.setAlpha(0);
    }
}
