/*
 * Touch listener set on WeMediaSubscribeListTabWindow by its constructor; it reports each press on
 * the window as action 9 to the window's uiObserver, reading the observer from the window at every
 * touch rather than keeping its own copy.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.MotionEvent;
import android.view.View;

final class WindowTouchListener implements View.OnTouchListener {
    final WeMediaSubscribeListTabWindow window;

    WindowTouchListener(WeMediaSubscribeListTabWindow weMediaSubscribeListTabWindow) {
        this.window = weMediaSubscribeListTabWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is consumed and reported as action 9. Other events are not handled.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.window.uiObserver.handleAction(9, null, null);
        return true;
    }
}
