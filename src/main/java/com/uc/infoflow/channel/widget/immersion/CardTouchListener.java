/*
 * Every touch event on the card puts the widget into SHOW_ANIMATION_ING. Returning false leaves
 * the event unconsumed, so the view's own touch and click handling still runs.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.MotionEvent;
import android.view.View;

final class CardTouchListener implements View.OnTouchListener {
    final InfoFlowImmersionWidget widget;

    CardTouchListener(InfoFlowImmersionWidget widget) {
        this.widget = widget;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        widget.setCardState(InfoFlowImmersionWidget.CardState.SHOW_ANIMATION_ING);
        return false;
    }
}
