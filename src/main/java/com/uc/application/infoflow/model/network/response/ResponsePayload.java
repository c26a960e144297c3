/*
 * Success result carrying untyped data plus an optional extra value, delivered to
 * ResponseListener.onResponse.
 */
package com.uc.application.infoflow.model.network.response;

public final class ResponsePayload {
    public Object data;
    public Object extra;
}
