/*
 * Animates the layer's black shade paint between alpha 0 and alpha 50 on each frame, then
 * invalidates the layer so the shade redraws.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class ShadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InfoFlowNoInterestLayer layer;
    final boolean fadeIn;

    ShadeUpdateListener(InfoFlowNoInterestLayer layer, boolean fadeIn) {
        this.layer = layer;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // fadeIn reverses the fraction, so alpha falls from 50 to 0. The cast truncates: a
        // fraction of 0.25 gives 0.75 * 50 = 37.5, which becomes 37.
        int alpha = (int) ((this.fadeIn ? 1.0f - fraction : fraction) * 50.0f);
        layer.shadePaint.setColor(Color.argb(alpha, 0, 0, 0));
        layer.invalidate();
    }
}
