/*
 * Update listener that writes each animated int into the captured layout params' height and
 * applies the params to the view again.
 */
package com.uc.infoflow.channel.controller;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams layoutParams;
    final View targetView;

    HeightUpdateListener(ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.targetView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.layoutParams.height = (Integer) animation.getAnimatedValue();
        // The params are set again on every frame so the view lays out with the new height;
        // changing the field alone would not do that.
        this.targetView.setLayoutParams(this.layoutParams);
    }
}
