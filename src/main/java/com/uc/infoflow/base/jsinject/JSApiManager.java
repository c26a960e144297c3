/*
 * invoke and sendResult share two pieces of state. One is the result queue, always touched under
 * its own lock; the other is the id of the window that called last, where answers without their
 * own window id go. A call is answered during invoke only when it is denied or taken by an event
 * callback; otherwise the answer comes later from a handler's task or a controller's handleResult.
 */
package com.uc.infoflow.base.jsinject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The JS-SDK bridge of one web window. A call (ucapi.invoke in the page) is checked against the
 * whitelist and then served by the native handler of its name space, by the event callback that
 * waits for it, or else posted as a JS_BRIDGE_EVENT notification for the controllers. Results go
 * back at once through UCShellJava.sdkCallback, wait in the queue the page polls, or (a weex
 * page's calls, mode "2") go to the page's callbacks as a JS_CALLBACK_RESULT notification.
 */
public class JSApiManager {
    /** The method the bridge script polls with. */
    static final String POLLING_METHOD = "__polling_result__";
    /**
     * These are the mode texts callers pass; toModeValue turns them into 0, 1 and 2, and any other
     * text, null included, into 0.
     */
    static final String MODE_LOAD_URL = "0";
    static final String MODE_POLLING = "1";
    static final String MODE_WEEX = "2";

    /**
     * A native handler of one name space; it runs off the main thread.
     */
    public interface IJsSdkHandler {
        JSApiResult execute(String methodName, JSONObject params, int mode, String extra);
    }

    /**
     * Holds results waiting for the page's next poll. Every read and add holds the queue's
     * monitor, since background handler tasks may add while a poll drains it.
     */
    final ResultQueue resultQueue = new ResultQueue();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The window of the most recent invoke, -1 before any; a result whose windowId is negative is
     * sent to this window.
     */
    private int windowId = -1;

    /**
     * Serves one call. args is the JSON text of the arguments, mode "0" or "1" as the bridge
     * script sends it, "2" from a weex page. Returns the polled results for the polling method,
     * else "".
     */
    public final String invoke(String method, String args, String callbackId, String mode, int windowId, String pageUrl) {
        // Set before anything else, so even a poll changes the window that later answers fall back
        // to.
        this.windowId = windowId;
        if (POLLING_METHOD.equals(method)) {
            synchronized (this.resultQueue) {
                return this.resultQueue.drainToJson();
            }
        }
        JSONObject option = null;
        if (args != null && args.length() > 0) {
            try {
                // Arguments that are not valid JSON leave option null, and the call still goes on.
                option = new JSONObject(args);
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        int modeValue = toModeValue(mode);
        JsInjectManager injectManager = JsInjectManager.Holder.getInstance();
        // The whitelist is checked before the event callbacks, so a page's answer to a fired event
        // must itself be an allowed method name.
        if (!injectManager.isAllowed(method)) {
            sendResult(new JSApiResult(JSApiResult.JsResultStatus.ACCESS_DENY, ""), callbackId, pageUrl, modeValue);
            return "";
        }
        // The callback is removed as it is taken, so a fired event gets one answer; the page is
        // told OK with empty data.
        JsApiJsInvoker.InvokeJsCallback eventCallback = JsApiJsInvoker.Holder.getInstance().takeCallback(method);
        if (eventCallback != null) {
            eventCallback.onJsCallback(option);
            sendResult(new JSApiResult(JSApiResult.JsResultStatus.OK, ""), callbackId, pageUrl, modeValue);
            return "";
        }
        IJsSdkHandler handler = injectManager.getHandler(method);
        if (handler != null) {
            // Returns at once; the handler runs on the background thread with the parsed option
            // and the mode value.
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new JsApiTask(this, handler, method, option, modeValue, pageUrl, callbackId, pageUrl));
            return "";
        }
        // With no native handler, the raw argument text and the details of where to answer are
        // bundled for the controllers, which answer later through handleResult.
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("method_args", args);
        bundle.putString("callbackId", callbackId);
        bundle.putString("nativeToJsMode", String.valueOf(modeValue));
        bundle.putInt("windowId", windowId);
        bundle.putString("callerUrl", pageUrl);
        this.mainHandler.post(new NotifyTask(this.resultQueue, bundle));
        return "";
    }

    /**
     * A result a controller sends back for a call of this window.
     */
    public final void handleResult(JSApiResult result) {
        sendResult(result);
    }

    public final void sendResult(JSApiResult result) {
        sendResult(result, result.callbackId, null, toModeValue(result.mode));
    }

    private static int toModeValue(String mode) {
        return MODE_POLLING.equals(mode) ? 1 : MODE_WEEX.equals(mode) ? 2 : 0;
    }

    final void sendResult(JSApiResult result, String callbackId, String callbackName, int mode) {
        result.callbackId = callbackId;
        // Polling mode only queues the result; the bridge script picks it up with its next
        // __polling_result__ call.
        if (mode == 1) {
            synchronized (this.resultQueue) {
                this.resultQueue.results.add(result);
            }
            return;
        }
        if (mode == 2) {
            Bundle bundle = new Bundle();
            // Weex pages get the data text as it is, not URL-encoded, with the status as its
            // ordinal.
            bundle.putInt("windowId", result.windowId >= 0 ? result.windowId : this.windowId);
            bundle.putString("callbackId", callbackId);
            bundle.putInt("status", result.status.ordinal());
            bundle.putString("resultStr", result.data);
            NotificationCenter.getInstance().notify(new Notification2(NotificationIds.JS_CALLBACK_RESULT, bundle));
            return;
        }
        String data;
        try {
            // The data is URL-encoded before quoting, so a b arrives as a+b and the page must
            // decode it; a failed encoding sends empty data.
            data = URLEncoder.encode(result.data == null ? "" : result.data, "UTF-8");
        } catch (Exception e) {
            data = "";
        }
        HashMap map = new HashMap();
        map.put("windowID", result.windowId >= 0 ? result.windowId : this.windowId);
        // Both arguments are quoted as JSON strings, so quotes or backslashes in them stay inside
        // the script's strings; a null callback id becomes an empty string.
        map.put("js", "javascript:UCShellJava.sdkCallback(" + JSONObject.quote(callbackId == null ? "" : callbackId) + "," + result.status.ordinal() + "," + JSONObject.quote(data) + ")");
        Message message = Message.obtain();
        message.what = MsgIds.reservedId113;
        message.obj = map;
        MessageSender.getInstance().sendMessage(message);
    }
}
