/*
 * Applies each animation frame's float value as the alpha of the tab's refresh-tips container, so
 * the animator must produce Float values.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

final class TabAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final InfoFlowChannelContentTab tab;

    TabAlphaUpdateListener(InfoFlowChannelContentTab infoFlowChannelContentTab) {
        tab = infoFlowChannelContentTab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewHelper.setAlpha(tab.refreshTipsContainer, ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
