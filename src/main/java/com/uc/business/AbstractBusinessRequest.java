/*
 * Holds a request's settings in mutable fields that a sender reads through IBusinessRequest;
 * subclasses supply serialize for the body. By default a request is POST, encrypted, prepared and
 * async, with no type, no url and no headers. Several setters are other names for one field:
 * setEncryptEnabled, setSecure and setRequestFlag set encrypted, and setEnabled sets prepared.
 */
package com.uc.business;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A business request's settings. By default it is a prepared, encrypted POST; the subclass gives
 * the body.
 */
public abstract class AbstractBusinessRequest implements IBusinessRequest {

    private String requestUrl;
    private int requestType;
    private boolean postMethod = true;
    private boolean encrypted = true;
    private boolean prepared = true;
    private boolean async = true;
    /**
     * Headers keep the order in which they were first added; adding a name again replaces its
     * value in place.
     */
    private final LinkedHashMap<String, String> httpHeaders = new LinkedHashMap<String, String>();

    @Override
    public int getRequestType() {
        return requestType;
    }

    /** Sets the kind of request; RequestTypes.GET also makes it a GET without a body. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
        // Only GET changes the method: a later non-GET type does not turn POST back on, and a
        // later setPostMethod call overrides this.
        if (requestType == RequestTypes.GET) {
            postMethod = false;
        }
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public boolean isPostMethod() {
        return postMethod;
    }

    public void setPostMethod(boolean postMethod) {
        this.postMethod = postMethod;
    }

    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setEncryptEnabled(boolean encrypted) {
        setEncrypted(encrypted);
    }

    public void setSecure(boolean secure) {
        setEncrypted(secure);
    }

    public void setRequestFlag(boolean encrypted) {
        setEncrypted(encrypted);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /** Whether the request may be sent, as setPrepared. */
    public void setEnabled(boolean enabled) {
        setPrepared(enabled);
    }

    /** Whether SimpleBusinessHandler sends the request on a pool thread (the default) or on the calling one. */
    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHttpHeaders() {
        // Returns the live map, so changes a caller makes reach the request.
        return httpHeaders;
    }
}
