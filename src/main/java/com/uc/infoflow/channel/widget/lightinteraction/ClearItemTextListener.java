/*
 * Empties a picker item's text when its animation ends, which is also called after a cancel, so
 * the shrunken item is left with no label.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearItemTextListener extends AnimatorListenerAdapter {
    final PickerHorizontalScrollView.PickerItemView item;

    ClearItemTextListener(PickerHorizontalScrollView.PickerItemView pickerItemView) {
        this.item = pickerItemView;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.item.setText("");
    }
}
