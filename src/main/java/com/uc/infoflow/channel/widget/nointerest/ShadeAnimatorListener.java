/*
 * Brackets the layer's shade animation. At start it requests a new layout and tells the content
 * panel the shade animation has begun. At end it fixes the shade paint at black with alpha 50,
 * which is the top of the range ShadeUpdateListener uses.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

final class ShadeAnimatorListener extends AnimatorListenerAdapter {
    final InfoFlowNoInterestLayer layer;

    ShadeAnimatorListener(InfoFlowNoInterestLayer layer) {
        this.layer = layer;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        layer.shadePaint.setColor(Color.argb(50, 0, 0, 0));
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        layer.requestLayout();
        layer.contentPanel.onShadeAnimationStart();
    }
}
