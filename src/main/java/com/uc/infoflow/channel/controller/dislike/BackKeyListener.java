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
        // Only a back key press (code 4, action down) closes the layer and is consumed. Other keys
        // pass through.
        if (keyCode != 4 || keyEvent.getAction() != 0) {
            return false;
        }
        this.popup.noInterestLayer.dismiss(false);
        return true;
    }

}
