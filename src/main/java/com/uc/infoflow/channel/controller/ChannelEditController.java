/*
 * Hosts the channel-editing window and forwards its UI actions upward. getEditWindow builds the
 * window lazily and hands it this controller as both its UI observer and its window callbacks.
 * Action 202 is sent to the parent as action 278 when it carries arguments, and every other action
 * goes to the parent unchanged. A back-key release first asks the window to leave its edit mode.
 * Only when that returns false does onWindowExitEvent finish the edit and pop the window.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.view.KeyEvent;

import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channeledit.ChannelEditWindow;

public final class ChannelEditController extends EmptyWindowCallbacks implements IUiObserver {
    private final Context mContext;
    private ChannelEditWindow editWindow;
    private final IUiObserver parentObserver;
    final FrameworkWindow windowManager;

    public ChannelEditController(Context context, FrameworkWindow framework, IUiObserver observer) {
        this.mContext = context;
        this.parentObserver = observer;
        this.windowManager = framework;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params callbackArgs) {
        // Action 202 reports true even when args is null and nothing is forwarded. For every other
        // id, the parent's answer is returned.
        boolean handled = true;
        switch (actionId) {
            case 202:
                if (args != null) {
                    this.parentObserver.handleAction(278, args, null);
                    break;
                }
                break;
            default:
                handled = this.parentObserver.handleAction(actionId, args, callbackArgs);
                break;
        }
        return handled;
    }

    /**
     * Back leaves the edit mode first; a second back closes the window.
     */
    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || this.editWindow == null) {
            // Covers key-down events, other keys, and the case where no window has been built yet.
            // A back key is claimed only while an edit window exists, so the key-down half of a
            // back press is consumed too.
            return keyCode == KeyEvent.KEYCODE_BACK && this.editWindow != null;
        }
        if (!this.editWindow.exitEditMode()) {
            onWindowExitEvent(true);
        }
        return true;
    }

    /**
     * The edited list goes to the parent before the window is taken down.
     */
    @Override
    public final void onWindowExitEvent(boolean immediately) {
        if (this.editWindow != null) {
            this.editWindow.finishEditing();
            // The flag is inverted before it reaches popWindow, so immediately=true passes false.
            this.windowManager.popWindow(!immediately);
        }
    }

    public final ChannelEditWindow getEditWindow() {
        // Built on the first call and reused afterwards, so later calls return the same window.
        if (this.editWindow == null) {
            this.editWindow = new ChannelEditWindow(this.mContext, this, this);
        }
        return this.editWindow;
    }
}
