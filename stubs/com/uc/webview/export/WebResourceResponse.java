// Stand-in for the web view core's answer to a page request; handed to the platform as its own.
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

/**
 * Keeps the response fields and builds an android.webkit.WebResourceResponse in toPlatform. A 200
 * status, a null reason phrase or an empty one is not passed on, so the platform setter, which
 * rejects an empty phrase, is never called with one.
 */
public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public void setResponseHeaders(Map headers) {
        this.responseHeaders = headers;
    }

    android.webkit.WebResourceResponse toPlatform() {
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        if (statusCode != 200 && reasonPhrase != null && reasonPhrase.length() > 0) {
            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }
        if (responseHeaders != null) {
            response.setResponseHeaders(responseHeaders);
        }
        return response;
    }
}
