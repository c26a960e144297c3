/*
 * Touch handler on the popup's content view: a touch that starts outside the panel's hit rect
 * dismisses the current layer with false. Every event, inside or out, is then passed to the
 * layer's onTouchEvent, whose result is returned.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.infoflow.channel.widget.nointerest.NoInterestPanel;

final class PopupTouchListener implements View.OnTouchListener {
    final NoInterestPopup popup;
    final NoInterestPanel layer;
    final Rect hitRect;

    PopupTouchListener(NoInterestPopup popup, NoInterestPanel layer, Rect hitRect) {
        this.popup = popup;
        this.layer = layer;
        this.hitRect = hitRect;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The same Rect is refilled on each event.
        layer.getHitRect(hitRect);
        if (event.getAction() == MotionEvent.ACTION_DOWN && !hitRect.contains((int) event.getX(), (int) event.getY())) {
            popup.noInterestLayer.dismiss(false);
        }
        return popup.noInterestLayer.onTouchEvent(event);
    }
}
