/*
 * Builds and sends the HTTP requests of a download and reads sizes from the answers.
 * createConnection wraps a url, and connect sets timeouts, headers and method on it, then sends it
 * with retries. It returns an HttpConnectionInfo holding either the open connection or the error
 * code, after which getContentLength and getRangeContentLength read the file size from that
 * connection's headers. Exceptions become ErrorCodes through typeOf and fromConnectionError, while
 * HTTP error statuses end the loop at once.
 */
package com.uc.infoflow.base.download.net;

import android.text.TextUtils;

import com.uc.infoflow.webcontent.webwindow.UserAgentHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

/**
 * Opens the HTTP requests a download makes and reads the sizes from the answers.
 */
public final class HttpRequests {
    /**
     * Milliseconds, used whenever connect is given 0 or less for a timeout.
     */
    static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    static final int DEFAULT_READ_TIMEOUT = 30000;

    /** What became of one request: the open connection (null on failure) and the codes. */
    public static final class HttpConnectionInfo {
        public HttpConnection connection;
        /** 0, or an ErrorCodes / HTTP error code. */
        public int errorCode;
        public String errorMsg = "";
        public int responseCode;
    }

    private HttpRequests() {
    }

    public static HttpConnection createConnection(String url) throws IOException {
        // Redirects are followed, so the wrapper's getURL may differ from the url given here once
        // the answer is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        return new HttpConnection(connection);
    }

    /**
     * Sends the request. A status of 400 or more, or a failure to connect, closes the connection
     * and leaves it null with errorCode set (the status itself, or an ErrorCodes code).
     *
     * @param connectTimeout 0 for the default 15 s
     * @param readTimeout    0 for the default 30 s
     * @param retries        further tries after a failure to connect
     * @param range          the Range header ("bytes=a-b"), or null
     * @param postData       the body of a POST, or empty
     * @param method         "GET" or "POST" (null is GET)
     * @param headers        extra headers, may be null
     * @param params         extra query parameters, may be null
     * @param threadId       the download thread asking (for the log)
     */
    public static HttpConnectionInfo connect(HttpConnection conn, int connectTimeout, int readTimeout, int retries, String range,
                                             String postData, String method, Map headers, Map params, int threadId) {
        HttpConnectionInfo info = new HttpConnectionInfo();
        HttpConnection current = conn;
        // retries counts further tries, so retries 2 allows up to three attempts; only an
        // exception leads to another attempt.
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                // The first attempt uses the caller's connection unless query parameters must be
                // added. Every retry needs a fresh connection because the failed one was closed,
                // so it rebuilds from the caller's url and carries over Cookie and Content-Type
                // when they can be read.
                if (attempt > 0 || (params != null && !params.isEmpty())) {
                    current = createConnection(withParams(conn.getURL(), params));
                    copyRequestProperty(conn, current, "Cookie");
                    copyRequestProperty(conn, current, "Content-Type");
                }
                HttpURLConnection http = current.connection;
                http.setConnectTimeout(connectTimeout > 0 ? connectTimeout : DEFAULT_CONNECT_TIMEOUT);
                http.setReadTimeout(readTimeout > 0 ? readTimeout : DEFAULT_READ_TIMEOUT);
                http.setRequestProperty("User-Agent", UserAgentHelper.getUserAgentString());
                // Asks for the body without content coding, so that Content-Length and the Range
                // offsets count the file's own bytes.
                http.setRequestProperty("Accept-Encoding", "identity");
                if (!TextUtils.isEmpty(range)) {
                    http.setRequestProperty("Range", range);
                }
                if (headers != null) {
                    Iterator it = headers.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (entry.getKey() != null && entry.getValue() != null) {
                            http.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
                // Any method text other than post, in any letter case, null included, sends a GET.
                boolean post = "post".equalsIgnoreCase(method);
                http.setRequestMethod(post ? "POST" : "GET");
                // The body is written before getResponseCode, which is what sends the request;
                // setDoOutput must come before getOutputStream.
                if (post && !TextUtils.isEmpty(postData)) {
                    http.setDoOutput(true);
                    OutputStream out = http.getOutputStream();
                    out.write(postData.getBytes("UTF-8"));
                    out.close();
                }
                info.responseCode = http.getResponseCode();
                // An HTTP error status returns without retrying, with the connection closed.
                // Statuses below 400 return the still open connection, which the caller must
                // close.
                if (info.responseCode >= 400) {
                    info.errorCode = info.responseCode;
                    info.errorMsg += "code:" + info.responseCode + ";";
                    current.close();
                    info.connection = null;
                    return info;
                }
                info.errorCode = 0;
                info.connection = current;
                return info;
            } catch (Exception e) {
                // Each failed attempt's message is appended, so after three failures errorMsg
                // holds three msg: entries while errorCode keeps the last attempt's code.
                current.close();
                info.connection = null;
                info.errorCode = ErrorCodes.fromConnectionError(typeOf(e));
                info.errorMsg += "msg:" + e.getMessage() + ";";
            }
        }
        return info;
    }

    /**
     * ConnectException, being a SocketException, maps to the socket type; any exception outside
     * these three families, a MalformedURLException for one, maps to unknown.
     */
    static int typeOf(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return ErrorCodes.TYPE_TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return ErrorCodes.TYPE_UNKNOWN_HOST;
        }
        if (e instanceof SocketException) {
            return ErrorCodes.TYPE_SOCKET;
        }
        return ErrorCodes.TYPE_UNKNOWN;
    }

    /**
     * Copies only a value the source still returns, either from the connection itself or, once it
     * has connected, from the wrapper's own copies.
     */
    private static void copyRequestProperty(HttpConnection from, HttpConnection to, String name) {
        String value = from.getRequestProperty(name);
        if (value != null) {
            to.setRequestProperty(name, value);
        }
    }

    private static String withParams(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            sep = '&';
        }
        return sb.toString();
    }

    /** The body length the answer announces, -1 when it does not tell. */
    public static long getContentLength(HttpConnection conn) {
        if (conn == null) {
            return -1L;
        }
        String value = conn.getHeaderField("Content-Length");
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        try {
            // A missing, blank or non-numeric header gives -1, so callers treat the size as
            // unknown.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * The whole file's length from a 206 answer's Content-Range ("bytes 0-307199/1234567");
     * without one, the body length.
     */
    public static long getRangeContentLength(HttpConnection conn) throws IOException {
        if (conn == null) {
            return -1L;
        }
        String range = conn.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            int slash = range.lastIndexOf('/');
            if (slash >= 0 && slash + 1 < range.length()) {
                String total = range.substring(slash + 1).trim();
                if (!"*".equals(total)) {
                    try {
                        return Long.parseLong(total);
                    } catch (NumberFormatException e) {
                        // falls back to the body length
                    }
                }
            }
        }
        return getContentLength(conn);
    }

    /** Whether the url answers at all (a quick probe of the network). */
    public static boolean isReachable(String url) {
        HttpConnection conn = null;
        try {
            conn = createConnection(url);
            conn.connection.setConnectTimeout(5000);
            conn.connection.setReadTimeout(5000);
            conn.connection.setRequestMethod("HEAD");
            // Any status counts as reachable, 404 and 500 included; only an exception or a status
            // of -1 gives false. The HEAD request and 5 s timeouts keep the probe short.
            return conn.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }
}
