/*
 * Applies each frame's float value as the alpha of the holder's tip view, so the animator must
 * produce Float values.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TabIndicatorHolder holder;

    ViewAlphaUpdateListener(TabIndicatorHolder tabIndicatorHolder) {
        holder = tabIndicatorHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewHelper.setAlpha(holder.tipView, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        // The tip view is redrawn after each alpha change.
        holder.tipView.invalidate();
    }
}
