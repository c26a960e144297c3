/*
 * Font slider that suspends the owning window's gestures from touch-down until release or cancel,
 * so dragging the thumb does not also trigger window gestures.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.MotionEvent;

final class SeekBarTouchView extends FontSizeSlider {
    final FontSettingWindow owner;

    SeekBarTouchView(FontSettingWindow owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.setGestureEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.owner.setGestureEnabled(true);
        }

        // Every event still goes to the slider, whatever its action.
        return super.onTouchEvent(event);
    }
}
