/*
 * Collects URL pieces, parameters and the inherited request settings on itself. build() runs
 * prepare(), turns bodyEncoding into a header, copies every setting into a new ApiRequest and sets
 * that request's URL from buildUrl(). The builder keeps its path and params after build(), so
 * building again gives the same URL.
 */
package com.uc.framework.netapiwrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an {@link ApiRequest}: the base URL, path pieces appended in turn, query parameters,
 * headers, callback arguments and observers, and the settings the request inherits.
 */
public class RequestBuilder extends NetRequest {
    /**
     * The prefix of every URL, set by subclasses; null is treated as empty.
     */
    protected String mBaseUrl = "";
    /**
     * path() resets this, appendPath() adds to it.
     */
    private final StringBuilder path = new StringBuilder();
    /**
     * Keeps insertion order, so parameters appear on the URL in the order added. Adding a key
     * again replaces its value but keeps its first position.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Parameters every request of an API carries (set whole by the API's builders); they go on the
     * URL after the request's own.
     */
    public Map<String, String> extraParams;

    /**
     * Replaces the whole path; null leaves it empty. No '/' is added between pieces: path("/a")
     * then appendPath("b") gives "/ab".
     */
    public final RequestBuilder path(String path) {
        this.path.setLength(0);
        if (path != null) {
            this.path.append(path);
        }
        return this;
    }

    public final RequestBuilder appendPath(String piece) {
        if (piece != null) {
            this.path.append(piece);
        }
        return this;
    }

    /**
     * Drops a pair with a null key or value without a word. Every other parameter method ends up
     * here.
     */
    public final RequestBuilder addParam(String key, String value) {
        if (key != null && value != null) {
            this.params.put(key, value);
        }
        return this;
    }

    public final RequestBuilder appendParam(String key, Object value) {
        return addParam(key, value == null ? null : String.valueOf(value));
    }

    public final RequestBuilder addStringParam(String key, String value) {
        return addParam(key, value);
    }

    public final RequestBuilder putParam(String key, String value) {
        return addParam(key, value);
    }

    public final RequestBuilder addIntParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public final RequestBuilder addLongParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    public final RequestBuilder addParam(String key, int value) {
        return addIntParam(key, value);
    }

    public final RequestBuilder addParam(String key, long value) {
        return addLongParam(key, value);
    }

    /**
     * Putting the same name again replaces the earlier value but keeps its place in the order.
     */
    public final RequestBuilder addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    public final RequestBuilder addCallbackArg(Object arg) {
        this.callbackArgs.add(arg);
        return this;
    }

    /**
     * The argument handed back to the observers with the result.
     */
    public final RequestBuilder setExtra(Object arg) {
        // Appends like addCallbackArg, so a second call adds a second argument instead of
        // replacing the first.
        return addCallbackArg(arg);
    }

    public final RequestBuilder addExtra(Object arg) {
        return addCallbackArg(arg);
    }

    public final RequestBuilder addObserver(Observer observer) {
        if (observer != null) {
            this.observers.add(observer);
        }
        return this;
    }

    /**
     * The base URL, the path, then the parameters URL-encoded after '?' (or '&' when the URL has a
     * query already).
     */
    protected String buildUrl() {
        // A '?' already in the base URL or path makes the first parameter start with '&'. For
        // example, base "/list?x=1" plus a=b gives "/list?x=1&a=b", while base "/list" gives
        // "/list?a=b".
        StringBuilder url = new StringBuilder(this.mBaseUrl == null ? "" : this.mBaseUrl).append(this.path);
        boolean first = url.indexOf("?") < 0;
        for (Map.Entry<String, String> param : this.params.entrySet()) {
            // Keys and values are both URL-encoded as UTF-8, so a space becomes '+' and '&'
            // becomes %26.
            url.append(first ? '?' : '&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            first = false;
        }
        if (this.extraParams != null) {
            for (Map.Entry<String, String> param : this.extraParams.entrySet()) {
                // Skips null keys or values and any key the request set itself, so the request's
                // own value wins. For example, extra page=1 with own page=2 puts only page=2 on
                // the URL.
                if (param.getKey() != null && param.getValue() != null && !this.params.containsKey(param.getKey())) {
                    url.append(first ? '?' : '&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
                    first = false;
                }
            }
        }
        return url.toString();
    }

    /**
     * Falls back to the raw text only if UTF-8 were unsupported, which the Java platform does not
     * allow.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Called before the request is built, for builders that keep settings of their own.
     */
    protected void prepare() {
    }

    @Override
    public final ApiRequest build() {
        // Must run first, so the settings a subclass keeps itself are in place before copyTo
        // copies them.
        prepare();
        // Any other type of bodyEncoding, or null, adds no header.
        if (this.bodyEncoding instanceof String) {
            this.headers.put("Content-Encoding", (String) this.bodyEncoding);
        }
        ApiRequest request = new ApiRequest();
        copyTo(request);
        // Set after copyTo, so it replaces whatever url the builder held.
        request.url = buildUrl();
        return request;
    }
}
