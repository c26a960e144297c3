/*
 * Sends a window's back key through the page history first, and lets the base controller's key
 * handling run otherwise.
 */
package com.uc.infoflow.webcontent.webclient;

import android.view.KeyEvent;

import com.uc.framework.AbstractWindow;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.CoreEnv;
import com.uc.infoflow.webcontent.webwindow.WebWidget;

/**
 * Base of the controllers of web windows: the back key first goes back in the page's history and
 * closes the window only when there is none.
 */
public abstract class BaseWebController extends BaseController {
    protected final CoreEnv mEnvironment;
    /** The environment the window extensions are made with. */
    protected final CoreEnv mServiceContext;

    public BaseWebController(CoreEnv environment) {
        super(environment);
        this.mEnvironment = environment;
        // Both fields hold the same environment that was passed in.
        this.mServiceContext = environment;
    }

    /** The web widget of the window on top, or null. */
    public abstract WebWidget getWebWidget();

    /**
     * Returns true when the page went back; false lets the window close.
     */
    protected boolean handleBackKey() {
        WebWidget webWidget = getWebWidget();
        if (webWidget != null && webWidget.canGoBackInHistory()) {
            webWidget.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Only the key release is handled here. The press, every other key and a null event go
        // straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            if (handleBackKey()) {
                // When the page went back, the event is consumed and the superclass never sees it.
                return true;
            }
        }
        return super.onWindowKeyEvent(window, keyCode, event);
    }
}
