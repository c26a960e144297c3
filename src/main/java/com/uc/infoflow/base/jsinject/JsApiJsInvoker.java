/*
 * Fires an event in a page by sending a sdkEventFire script through MessageSender, and keeps one
 * callback per event name until the page answers. The answer arrives as a JSApiManager.invoke of a
 * method named like the event; it passes the whitelist and then takes the callback here.
 */
package com.uc.infoflow.base.jsinject;

import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fires JS-SDK events in a page (UCShellJava.sdkEventFire). An event may wait for the page's
 * answer: the page answers by calling the API of the same name, and the callback gets its
 * arguments.
 */
public final class JsApiJsInvoker {

    public interface InvokeJsCallback {
        void onJsCallback(JSONObject object);
    }

    /**
     * Keyed by event name and guarded by its own monitor; a second event of the same name fired
     * before the answer replaces the first callback.
     */
    private final HashMap pendingCallbacks = new HashMap();

    public final void invoke(String event, JSONObject data, int windowId, InvokeJsCallback callback) {
        if (callback != null) {
            synchronized (this.pendingCallbacks) {
                this.pendingCallbacks.put(event, callback);
            }
        }
        // The event data travels as JSON text quoted into a string argument, and null data sends
        // an empty string.
        String payload = data == null ? "" : data.toString();
        HashMap map = new HashMap();
        map.put("windowID", windowId);
        map.put("js", "javascript:UCShellJava.sdkEventFire(" + JSONObject.quote(event) + "," + JSONObject.quote(payload) + ")");
        Message message = Message.obtain();
        message.what = MsgIds.reservedId113;
        message.obj = map;
        MessageSender.getInstance().sendMessage(message);
    }

    /**
     * The callback that waits for the page's answer to the event, removed as it is taken; null
     * when none waits.
     */
    final InvokeJsCallback takeCallback(String event) {
        synchronized (this.pendingCallbacks) {
            return (InvokeJsCallback) this.pendingCallbacks.remove(event);
        }
    }

    public static final class Holder {
        private static final JsApiJsInvoker instance = new JsApiJsInvoker();

        public static JsApiJsInvoker getInstance() {
            return instance;
        }
    }
}
