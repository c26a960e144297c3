/*
 * Base for the launcher's main controller. openUrl wraps a URL in a UrlRequest and sends it as an
 * OPEN_URL message for whatever controller handles that id.
 */
package com.uc.infoflow;

import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;

/**
 * The controller the launcher activity talks to: it forwards activity results and back presses as
 * messages and opens URLs handed to the activity (a scanned code, for one).
 */
public abstract class MainController extends BaseController {

    protected MainController(ControllerContext context) {
        super(context);
    }

    /**
     * Opens the URL in a new window; openFrom tells the web window where the open came from
     * (8 is the barcode scanner).
     */
    public final void openUrl(String url, int openFrom) {
        // Every URL opened here goes to a new window. typeCode carries openFrom unchanged, and the
        // request travels in message.obj for the handler to read.
        UrlRequest urlRequest = new UrlRequest();
        urlRequest.url = url;
        urlRequest.openInNewWindow = true;
        urlRequest.typeCode = openFrom;
        Message message = Message.obtain();
        message.what = MsgIds.OPEN_URL;
        message.obj = urlRequest;
        sendMessage(message);
    }
}
