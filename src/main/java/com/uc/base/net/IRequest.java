/*
 * Describes an outgoing HTTP request: URL, method, headers, content type, accepted encoding and a
 * body. The body is given as a stream with its length, a string or bytes. Both clients cast it to
 * RequestAdaptor, so other implementations can't be sent through them.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;

import java.io.InputStream;
import java.util.ArrayList;

public interface IRequest {
    void addHeader(String key, String value);

    void addHeaders(ArrayList headers);

    boolean containsHeaders(String key);

    Headers.Header[] getAllHeaders();

    Headers.Header[] getHeaders(String headerKey);

    String getMethod();

    String getUrl();

    void removeHeader(Headers.Header header);

    void removeHeaders(String headerKey);

    void setAcceptEncoding(String acceptEncoding);

    void setBodyProvider(InputStream inputStream, long bodyLen);

    void setBodyProvider(String bodyStr);

    void setBodyProvider(byte[] body);

    void setContentType(String contentType);

    void setMethod(String method);

    void updateHeader(Headers.Header header);

    void updateHeader(String key, String value);
}
