/*
 * Base for handlers attached to the info-flow web window: it keeps the ControllerContext given at
 * construction in windowContext for subclasses and declares the callbacks they implement for
 * binding, messages, video loading, URL hiding, theme, window switches and back presses, besides
 * IUiObserver's handleAction.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import android.os.Message;

import com.uc.framework.AbstractWindow;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.ControllerContext;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

public abstract class WebWindowListener implements IUiObserver {
    ControllerContext windowContext;

    public abstract void bindWebWindow(InfoFlowWebWindow infoFlowWebWindow);

    public abstract void handleMessage(Message message);

    public abstract boolean isHideVideoUrl(String url);

    public abstract boolean loadVideo(UrlRequest urlRequest);

    public abstract void onThemeChanged();

    public abstract void onWindowSwitch(byte b, AbstractWindow abstractWindow, AbstractWindow abstractWindow2);

    public abstract boolean onBackPressed();

    public WebWindowListener(ControllerContext controllerContext) {
        this.windowContext = controllerContext;
    }
}
