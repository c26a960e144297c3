/*
 * Lists the calls a window makes to whatever drives it: state changes, a request to exit with or
 * without animation, key events answered with a boolean, and a lookup of the view behind a given
 * one.
 */
package com.uc.framework;

import android.view.KeyEvent;
import android.view.View;

/**
 * What a window reports to its controller.
 */
public interface UICallBacks {
    void onWindowStateChange(AbstractWindow window, byte state);

    void onWindowExitEvent(boolean animated);

    boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event);

    View onGetViewBehind(View view);
}
