/*
 * Read-side view of an HTTP response: status line and code, headers by name or in full, accessors
 * for common caching, content, cookie and authentication headers, remote host and port, and the
 * body through readResponse. SyncHttpClient.executeSync returns it, or returns null when redirect
 * and auth handling yields no task.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;

import java.io.InputStream;

public interface IResponse {
    String getAcceptRanges();

    Headers.Header[] getAllHeaders();

    String getCacheControl();

    String getCondensedHeader(String headerKey);

    String getConnectionType();

    String getContentDisposition();

    String getContentEncoding();

    long getContentLength();

    String getContentType();

    String[] getCookies();

    String getEtag();

    String getExpires();

    String getFirstHeader(String headerKey);

    String[] getHeaders(String headerKey);

    String getLastHeader(String headerKey);

    String getLastModified();

    String getLocation();

    String getPragma();

    String getProtocolVersion();

    String getProxyAuthenticate();

    String getRemoteAddress();

    String getRemoteHostName();

    int getRemotePort();

    int getStatusCode();

    String getStatusLine();

    String getStatusMessage();

    String getTransferEncoding();

    String getWwwAuthenticate();

    String getXPermittedCrossDomainPolicies();

    InputStream readResponse();
}
