/*
 * Sits between ApiRequest and RequestBuilder, so a builder carries every request field itself and
 * build() copies them into a new ApiRequest.
 */
package com.uc.framework.netapiwrapper;

/**
 * A request being built, as some callers hold it: settings on it, then build() for the request
 * to send.
 */
public abstract class NetRequest extends ApiRequest {
    /**
     * How the body is encoded, sent as the Content-Encoding header when it is a name.
     */
    public Object bodyEncoding;

    public abstract ApiRequest build();
}
