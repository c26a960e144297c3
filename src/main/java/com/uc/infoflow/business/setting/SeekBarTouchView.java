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
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. A cancel leaves gestures disabled.
        if (event.getAction() == 0) {
            this.owner.setGestureEnabled(false);
        } else if (event.getAction() == 1) {
            this.owner.setGestureEnabled(true);
        }

        return super.onTouchEvent(event);
    }
}
