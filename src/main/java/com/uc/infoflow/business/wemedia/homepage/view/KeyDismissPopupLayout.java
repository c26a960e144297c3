/*
 * Root layout for a popup tips window that hides the popup when the back key is released.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class KeyDismissPopupLayout extends FrameLayout {
    final PopupTipsWindow popupWindow;

    KeyDismissPopupLayout(PopupTipsWindow popupWindow, Context context) {
        super(context);
        this.popupWindow = popupWindow;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Hide the popup when the back key is released
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.popupWindow.hide();
        }
        // The event is still passed on after hiding, so children and normal key handling see it as
        // usual.
        return super.dispatchKeyEvent(event);
    }
}
