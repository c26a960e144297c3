/*
 * Drives the height of the tips from the shared show/hide animator. Each frame scales the fixed
 * tips height dimension by the animated fraction. For example, a fraction of 0.5 and an 80 px
 * dimension give 40 px, and the int cast drops any remainder.
 */
package com.uc.infoflow.channel.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InfoflowRefreshTips tips;

    HeightUpdateListener(InfoflowRefreshTips refreshTips) {
        tips = refreshTips;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float factor = ((Float) animation.getAnimatedValue());
        float totalHeight = ResTools.getDimenInt(R.dimen.infoflow_homepage_update_tips_height);
        float height = factor * totalHeight;

        ViewGroup.LayoutParams params = tips.getLayoutParams();
        // Before the view has a parent it has no layout params to resize, so that frame is
        // skipped.
        if (params != null) {
            params.height = (int) height;
            tips.setLayoutParams(params);
        }
    }
}
