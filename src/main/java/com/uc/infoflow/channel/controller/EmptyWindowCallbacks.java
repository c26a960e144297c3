/*
 * Gives every window callback a do-nothing default, so a subclass overrides only what it needs.
 * Messages and lookups return null, and key events report that they were not handled.
 */
package com.uc.infoflow.channel.controller;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;

import java.util.ArrayList;

// Window窗口的默认回调定义
public class EmptyWindowCallbacks implements IDefaultWindowCallBacks {
    @Override
    public ArrayList messages() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {}

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public void onMenuItemClick(MenuItemView item) {}

    @Override
    public void onGoBackClicked() {
        // Back clicks are routed to onWindowExitEvent with immediate exit, so a subclass that
        // overrides only the exit event also handles the back button.
        onWindowExitEvent(true);
    }

    @Override
    public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowExitEvent(boolean immediately) {}

    @Override
    public void onWindowStateChange(AbstractWindow window, byte type) {}

    @Override
    public View onGetViewBehind(View oldViewBehind) {
        return null;
    }

}
