/*
 * Adds m-prefixed setting fields and chaining setters on top of RequestBuilder. prepare(), which
 * build() calls, copies each non-null m-field over the matching request field before the request
 * is copied out. A null m-field leaves the inherited setting as it was.
 */
package com.uc.framework.netapiwrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A request builder whose settings are kept under the m-names its subclasses set; they take the
 * request's place when it is built.
 */
public class NetApiRequest extends RequestBuilder {
    public Executor mCallbackExecutor;
    public Executor mNetworkExecutor;
    public Object mConverter;
    public IClientFactory mClientFactory;
    public String mMethod;
    public byte[] mBody;
    public Object mParser;

    public NetApiRequest setObserver(Observer observer) {
        addObserver(observer);
        return this;
    }

    /**
     * Each key goes through String.valueOf and each value through appendParam. So null values are
     * skipped, a null key becomes "null", and a null map adds nothing.
     */
    public NetApiRequest setParams(HashMap params) {
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                appendParam(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return this;
    }

    public NetApiRequest setStringParam(String key, String value) {
        addParam(key, value);
        return this;
    }

    public NetApiRequest setIntParam(String key, int value) {
        addIntParam(key, value);
        return this;
    }

    public NetApiRequest setLongParam(String key, long value) {
        addLongParam(key, value);
        return this;
    }

    @Override
    protected void prepare() {
        // Only non-null fields are copied, so an m-field can't clear a setting. For example,
        // mMethod "POST" sets method, but httpMethod still wins over it if set.
        if (this.mCallbackExecutor != null) {
            this.callbackExecutor = this.mCallbackExecutor;
        }
        if (this.mNetworkExecutor != null) {
            this.requestExecutor = this.mNetworkExecutor;
        }
        if (this.mConverter != null) {
            this.converter = this.mConverter;
        }
        if (this.mClientFactory != null) {
            this.clientFactory = this.mClientFactory;
        }
        if (this.mMethod != null) {
            this.method = this.mMethod;
        }
        if (this.mBody != null) {
            this.body = this.mBody;
        }
        // mParser goes into parser. If a converter is also set, the two chain as
        // ApiRequest.convert describes.
        if (this.mParser != null) {
            this.parser = this.mParser;
        }
    }
}
