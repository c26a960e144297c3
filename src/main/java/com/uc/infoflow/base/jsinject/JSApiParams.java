/*
 * Holds one call and the controller's answer in public fields. resultStatus lists the same
 * statuses in the same order as JSApiResult.JsResultStatus, and windowId and sourceId stay -1
 * until set.
 */
package com.uc.infoflow.base.jsinject;

import org.json.JSONObject;

/**
 * One JS-SDK call handed to a controller: the method, its arguments, where the answer goes, and
 * the answer the controller fills in.
 */
public final class JSApiParams {

    public enum ResultStatus {
        OK,
        ACCESS_DENY,
        INVALID_METHOD,
        INVALID_PARAM,
        UNKNOWN_ERROR
    }

    public String method;
    public JSONObject args;
    /** The business part of the arguments, for the calls that carry one. */
    public JSONObject businessContent;
    public String callbackId;
    public int windowId = -1;
    /** The id of the page (window or weex instance) the call came from. */
    public int sourceId = -1;
    public ResultStatus resultStatus;
    public int resultStatusCode;
    public Object resultData;
}
