package com.uc.infoflow.channel.controller.dislike;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final NoInterestPopup popup;

    BackKeyListener(NoInterestPopup noInterestPopup) {
        this.popup = noInterestPopup;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a back key press (action down) closes the layer and is consumed. Other keys
        // pass through.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        this.popup.noInterestLayer.dismiss(false);
        return true;
    }

}
