/*
 * Controller that, when built, pushes the disclaimer window with animation unless the stored flag
 * is set. All three window callbacks lead to close(). close stores the flag only if the window
 * reports agreement, pops the window only if it is still on top, and clears the field. Any later
 * callback therefore does nothing.
 */
package com.uc.infoflow.business.disclaimer;

import com.uc.framework.core.AbstractController;
import com.uc.framework.core.CoreEnv;
import com.uc.model.KeyValueStore;

/**
 * Shows the disclaimer when the controller is made, unless the user ticked "do not show again"
 * before. Leaving the window, by its buttons or by Back, keeps that choice.
 */
public final class DisclaimerHandler extends AbstractController implements DisclaimerWindow.IDisclaimerWindowCallback {
    private static final String KEY_NO_MORE = "disclaimer_no_more";
    private DisclaimerWindow window;

    public DisclaimerHandler(CoreEnv environment) {
        super(environment);
        // The flag defaults to false, so a first run shows the window. Nothing is shown when there
        // is no window manager.
        if (!KeyValueStore.getBoolean(KEY_NO_MORE, false) && this.mWindowMgr != null) {
            this.window = new DisclaimerWindow(this.mContext, this);
            this.mWindowMgr.pushWindow(this.window, true);
        }
    }

    private void close() {
        if (this.window != null) {
            if (this.window.isAgreed()) {
                KeyValueStore.setBoolean(KEY_NO_MORE, true);
            }
            // Pops only when this window is the current one, so close() never removes a different
            // window pushed above it.
            if (this.mWindowMgr.getCurrentWindow() == this.window) {
                this.mWindowMgr.popWindow(true);
            }
            // Cleared so that a second callback, such as confirm followed by exit, does nothing.
            this.window = null;
        }
    }

    @Override
    public final void onConfirmed() {
        close();
    }

    @Override
    public final void onCanceled() {
        close();
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        close();
    }
}
