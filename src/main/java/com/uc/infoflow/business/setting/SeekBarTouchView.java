package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Disables window gestures while the bar is pressed so dragging it does not trigger them.
 */
final class SeekBarTouchView extends FontSizeSlider {
    final FontSettingWindow owner;

    SeekBarTouchView(FontSettingWindow owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
        if (event.getAction() == 0) {
            this.owner.setGestureEnabled(false);
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            this.owner.setGestureEnabled(true);
        }

        return super.onTouchEvent(event);
    }
}
