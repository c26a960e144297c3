/*
 * Stores each float animator value as a picker item's dotRadius and invalidates the item. The
 * picker runs this from 0 to itemRadius after a 500 ms delay.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class PickerItemRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final PickerHorizontalScrollView.PickerItemView item;

    PickerItemRadiusListener(PickerHorizontalScrollView.PickerItemView pickerItemView) {
        this.item = pickerItemView;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.item.dotRadius = ((Float) animation.getAnimatedValue()).floatValue();
        this.item.invalidate();
    }
}
