/*
 * Carries one request over HttpURLConnection and turns the reply into a response held fully in
 * memory. execute reads the DefaultRequest from the task and opens a connection, through an HTTP
 * proxy when one is given. It sends the headers and any body, copies status, headers and body into
 * a DefaultResponse, sets that response and a Metrics object on the task, and stores a
 * ConnectionHandle for the contacted host on the request. Once opened, the connection is
 * disconnected before execute returns, failure included. On failure the task's response is left
 * untouched and the IOException reaches the caller.
 */
package com.uc.base.net.impl;

import com.uc.base.net.adaptor.ConnectionHandle;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.adaptor.HttpHost;
import com.uc.base.net.adaptor.INetworkLib;
import com.uc.base.net.adaptor.NetTask;
import com.uc.base.net.adaptor.RequestAdaptor;
import com.uc.base.net.adaptor.ResponseAdaptor;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The network library over HttpURLConnection. Redirects are not followed here (the redirect
 * handler does that); a gzip body is unpacked; the whole body is read before the exchange ends,
 * so the response's stream stays readable after the connection is released.
 */
public final class DefaultNetworkLib implements INetworkLib {

    @Override
    public RequestAdaptor getRequest() {
        return new DefaultRequest();
    }

    @Override
    public void execute(NetTask task, HttpHost proxy) throws IOException {
        // The cast requires the request to have come from this library's getRequest; any other
        // RequestAdaptor throws ClassCastException.
        DefaultRequest request = (DefaultRequest) task.getRequest();
        URL url = new URL(request.getUrl());
        // The proxy's scheme is not used; only its host and port feed an HTTP-type proxy.
        HttpURLConnection connection = (HttpURLConnection) (proxy != null
                ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHostName(), proxy.getPort())))
                : url.openConnection());
        // Only body bytes are counted; header bytes are in neither total.
        long sent = 0;
        long received = 0;
        try {
            // Leaving redirects to the caller means a 3xx reply comes back here as an ordinary
            // response.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            // A timeout of zero or less keeps the connection's own default rather than setting an
            // infinite one.
            if (task.getConnectTimeout() > 0) {
                connection.setConnectTimeout(task.getConnectTimeout());
            }
            if (task.getSocketTimeout() > 0) {
                connection.setReadTimeout(task.getSocketTimeout());
            }
            connection.setRequestMethod(request.getMethod());
            for (Headers.Header header : request.getAllHeaders()) {
                // Host is skipped and left to the connection, which derives it from the URL; every
                // other header, duplicates included, is added in list order.
                if (!"Host".equalsIgnoreCase(header.name)) {
                    connection.addRequestProperty(header.name, header.value);
                }
            }
            byte[] body = request.readBody();
            // A GET never sends a body even if one was set, though calling readBody first still
            // consumes a stream body.
            if (body != null && !"GET".equals(request.getMethod())) {
                connection.setDoOutput(true);
                // Fixed-length mode declares the body size up front and streams it without the
                // connection buffering a second copy.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                sent += body.length;
            }
            int status = connection.getResponseCode();
            DefaultResponse response = new DefaultResponse();
            response.setStatusCode(status);
            response.setStatusMessage(connection.getResponseMessage());
            response.setProtocolVersion("HTTP/1.1");
            // For example, status 404 with message Not Found gives "HTTP/1.1 404 Not Found", while
            // a null message leaves just "HTTP/1.1 404". The version is fixed text, not read from
            // the reply.
            response.setStatusLine("HTTP/1.1 " + status + (connection.getResponseMessage() != null ? " " + connection.getResponseMessage() : ""));
            Headers headers = new Headers();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // The entry with a null key is not a named header and is skipped; each value of a
                // repeated header becomes its own entry.
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    headers.add(entry.getKey(), value);
                }
            }
            response.headers = headers;
            // URL.getPort is -1 when the URL names no port, so the scheme default is used, for
            // example 443 for https.
            response.setRemotePort(url.getPort() > 0 ? url.getPort() : url.getDefaultPort());
            try {
                // A separate lookup of the URL's host, so with a proxy this is still the target's
                // address; an UnknownHostException, being an IOException, just leaves the address
                // unset.
                response.setRemoteAddress(InetAddress.getByName(url.getHost()));
            } catch (IOException e) {
                // the address stays unknown
            }
            // Replies of 400 and above carry their body in the error stream, which may be null; a
            // null stream leaves an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                in.close();
                data = buffer.toByteArray();
                // Counted before the gunzip below, so a compressed reply is measured at its
                // compressed size.
                received += data.length;
                // Only a gzip Content-Encoding with a non-empty body is unpacked; a corrupt gzip
                // body throws and fails the whole exchange.
                if ("gzip".equalsIgnoreCase(headers.getContentEncoding()) && data.length > 0) {
                    data = gunzip(data);
                }
            }
            // Always set, even when empty, so the stream this library gives the response is never
            // null.
            response.setInputStream(new ByteArrayInputStream(data));
            task.setResponse(response);
            // HttpHost turns URL.getPort's -1 into the scheme default, so the handle names a
            // concrete port.
            request.setConnectionHandle(new ConnectionHandle(new HttpHost(url.getHost(), url.getPort(), url.getProtocol())));
            // The task key becomes the metrics tag, so the collector totals exchanges of tasks
            // sharing a key together.
            task.setConnectionMetrics(new Metrics(task.getTaskKey(), sent, received, status));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Inflates a whole gzip buffer into a new array in 8 KB reads.
     */
    private static byte[] gunzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            out.write(chunk, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    /** A request: method, url, headers and a body that can be read again for a resend. */
    static final class DefaultRequest extends RequestAdaptor {
        /**
         * GET until setMethod is called; execute passes this value as the request method.
         */
        private String method = "GET";
        private String url;
        /**
         * A list rather than a map, so repeated names and insertion order are kept; lookups
         * compare names ignoring case.
         */
        private final ArrayList<Headers.Header> headers = new ArrayList<Headers.Header>();
        /**
         * Holds either these bytes or a stream with its length; each setBodyProvider clears the
         * other form.
         */
        private byte[] body;
        private InputStream bodyStream;
        private long bodyLength;
        private ConnectionHandle connectionHandle;

        @Override
        public void setUrl(String aUrl) {
            this.url = aUrl;
            // Kept locally and also passed to the superclass setter.
            super.setUrl(aUrl);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setMethod(String method) {
            this.method = method;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public void addHeader(String key, String value) {
            headers.add(new Headers.Header(key, value));
        }

        @Override
        public boolean containsHeaders(String key) {
            return getHeaders(key).length > 0;
        }

        @Override
        public Headers.Header[] getAllHeaders() {
            return headers.toArray(new Headers.Header[headers.size()]);
        }

        @Override
        public Headers.Header[] getHeaders(String name) {
            ArrayList<Headers.Header> found = new ArrayList<Headers.Header>();
            for (Headers.Header header : headers) {
                if (header.name.equalsIgnoreCase(name)) {
                    found.add(header);
                }
            }
            return found.toArray(new Headers.Header[found.size()]);
        }

        @Override
        public void removeHeader(Headers.Header header) {
            headers.remove(header);
        }

        @Override
        public void removeHeaders(String headerKey) {
            Iterator<Headers.Header> it = headers.iterator();
            while (it.hasNext()) {
                if (it.next().name.equalsIgnoreCase(headerKey)) {
                    it.remove();
                }
            }
        }

        @Override
        public void updateHeader(String key, String value) {
            // Every header of that name, in any case, is removed first, so exactly one remains,
            // and it moves to the end of the list.
            removeHeaders(key);
            addHeader(key, value);
        }

        @Override
        public void setAcceptEncoding(String acceptEncoding) {
            updateHeader("Accept-Encoding", acceptEncoding);
        }

        @Override
        public void setContentType(String contentType) {
            updateHeader("Content-Type", contentType);
        }

        @Override
        public void setBodyProvider(InputStream inputStream, long bodyLen) {
            this.body = null;
            this.bodyStream = inputStream;
            // The stream is not read until readBody runs in execute.
            this.bodyLength = bodyLen;
        }

        @Override
        public void setBodyProvider(String bodyStr) {
            try {
                // A null string clears the body; any other string is encoded as UTF-8, which every
                // JVM must support, so the catch does not fire in practice.
                setBodyProvider(bodyStr == null ? null : bodyStr.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void setBodyProvider(byte[] body) {
            this.body = body;
            this.bodyStream = null;
        }

        /** The body, read once from a stream body and kept so a resend sends it again. */
        byte[] readBody() throws IOException {
            if (body == null && bodyStream != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                // A positive length caps the read; otherwise it runs to the end of the stream.
                // With length 10000, the reads ask for 8192 and then 1808 bytes.
                long left = bodyLength > 0 ? bodyLength : Long.MAX_VALUE;
                while (left > 0 && (read = bodyStream.read(chunk, 0, (int) Math.min(chunk.length, left))) != -1) {
                    out.write(chunk, 0, read);
                    left -= read;
                }
                // The stream is closed and dropped, so later calls, as in a resend, return the
                // same kept bytes.
                bodyStream.close();
                bodyStream = null;
                body = out.toByteArray();
            }
            return body;
        }

        @Override
        public ConnectionHandle getConnectionHandle() {
            return connectionHandle;
        }

        @Override
        public void setConnectionHandle(ConnectionHandle connectionHandle) {
            this.connectionHandle = connectionHandle;
        }

        @Override
        public ResponseAdaptor createResponse(NetTask netTask) {
            // Ignores the task and returns an empty response; execute builds its own response
            // rather than calling this.
            return new DefaultResponse();
        }

        @Override
        public void releaseConnection() {
            // Only drops the stored handle; the HTTP connection itself was already disconnected at
            // the end of execute.
            connectionHandle = null;
        }
    }

    /** A response whose fields the library fills. */
    static final class DefaultResponse extends ResponseAdaptor {
    }

    /** The figures of one exchange. */
    static final class Metrics implements IHttpConnectionMetrics {
        /**
         * Set once in the constructor: tag is the task key execute passed, and status is the
         * reply's code.
         */
        private final String tag;
        private final long sent;
        private final long received;
        private final int status;

        Metrics(String tag, long sent, long received, int status) {
            this.tag = tag;
            this.sent = sent;
            this.received = received;
            this.status = status;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public long getSentBytes() {
            return sent;
        }

        @Override
        public long getReceivedBytes() {
            return received;
        }

        @Override
        public int getStatusCode() {
            return status;
        }
    }
}
