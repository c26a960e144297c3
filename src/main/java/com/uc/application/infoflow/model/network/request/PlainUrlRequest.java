/*
 * GETs a URL supplied by the caller, unchanged and without auth. parseResult returns a ParseResult
 * built from byte 0 and does not look at the response.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ParseResult;
import com.uc.application.infoflow.model.network.framework.BaseSimpleRequest;

import org.json.JSONObject;

public final class PlainUrlRequest extends BaseSimpleRequest {
    private String mUrl;

    public static PlainUrlRequest create(String url, ResponseListener listener) {
        PlainUrlRequest plainUrlRequest = new PlainUrlRequest(null, listener);
        plainUrlRequest.mUrl = url;
        return plainUrlRequest;
    }

    /**
     * The first argument is ignored; create passes null.
     */
    private PlainUrlRequest(Object unusedArg, ResponseListener listener) {
        super(listener, null);
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid, even for a null URL.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        return this.mUrl;
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        return null;
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean requiresAuth() {
        return false;
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        if (other instanceof PlainUrlRequest) {
            // Matches another plain request with the same URL; TextUtils.equals treats two null
            // URLs as equal.
            return TextUtils.equals(this.mUrl, ((PlainUrlRequest) other).getRequestUrl());
        }
        return false;
    }

    @Override
    protected final ParseResult parseResult(String response) {
        return new ParseResult((byte) 0);
    }
}
