/*
 * Handlers and controllers build these and pass them to JSApiManager.sendResult, which reads
 * status, data, callbackId, mode and windowId to route the answer.
 */
package com.uc.infoflow.base.jsinject;

/**
 * The answer to one JS-SDK call: its status, its data as text and where it goes back to (the
 * page's callback id, the window and how the page takes results).
 */
public final class JSApiResult {

    /**
     * The order is the one of the status codes the bridge script compares with (OK is 0).
     */
    public enum JsResultStatus {
        OK,
        ACCESS_DENY,
        INVALID_METHOD,
        INVALID_PARAM,
        UNKNOWN_ERROR
    }

    public JsResultStatus status;
    public String data;
    /** "0" calls the page back at once, "1" leaves the result for the page's polling. */
    public String mode;
    public String callbackId;
    /**
     * A value of -1 lets JSApiManager use the window of its latest call instead.
     */
    public int windowId = -1;

    /**
     * data may be a String or a JSON object; anything else is sent as its text.
     */
    public JSApiResult(JsResultStatus status, Object data) {
        this.status = status;
        // A JSONObject becomes its JSON text and null becomes an empty string, so data is never
        // null after construction.
        this.data = data == null ? "" : data.toString();
    }

    public JSApiResult(JsResultStatus status, Object data, String mode, String callbackId, int windowId) {
        this(status, data);
        this.mode = mode;
        this.callbackId = callbackId;
        this.windowId = windowId;
    }
}
