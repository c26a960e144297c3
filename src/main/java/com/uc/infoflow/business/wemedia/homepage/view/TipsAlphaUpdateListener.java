/*
 * On every frame, copies the animator's float value into the alpha of the tips popup content
 * layout, reached through the holder's owner. The animator's value range is therefore the fade
 * range.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

final class TipsAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SubscriberTipsWindow.ContentHolder holder;

    TipsAlphaUpdateListener(SubscriberTipsWindow.ContentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ViewHelper.setAlpha(holder.owner.tipsPopup.getContentLayout(), ((Float) animator.getAnimatedValue()).floatValue());
    }
}
