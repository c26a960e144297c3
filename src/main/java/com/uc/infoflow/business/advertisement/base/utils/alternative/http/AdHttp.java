/*
 * Runs each request as its own task on the background thread. get sends no body, so the connection
 * stays a GET, while post always sends a body and so switches to POST. RequestTask opens the
 * connection, sets the headers and 15-second timeouts, and reports the status. It then reads the
 * whole body into memory for a 200 response, or stops for any other status. Any exception becomes
 * a single onError call.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative.http;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.util.base.thread.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad code's HTTP requests, run off the UI thread; the listener is called on that thread.
 */
public final class AdHttp {
    private static final int TIMEOUT = 15000;

    public static void get(String url, IAdHttpListener listener) {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new RequestTask(url, null, null, listener));
    }

    public static void post(String url, Map headers, byte[] body, IAdHttpListener listener) {
        // A null body becomes an empty array, so a post without a body still goes out as POST
        // instead of falling back to GET.
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new RequestTask(url, headers, body == null ? new byte[0] : body, listener));
    }

    static final class RequestTask implements Runnable {
        final String url;
        final Map headers;
        final byte[] body;
        final IAdHttpListener listener;

        RequestTask(String url, Map headers, byte[] body, IAdHttpListener listener) {
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public final void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                if (headers != null) {
                    Iterator it = headers.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Keys and values go through String.valueOf, so a null value is sent as
                        // the text "null".
                        connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int status = connection.getResponseCode();
                listener.onStatusMessage(url, status, connection.getResponseMessage());
                // Any other status, even another 2xx, ends the request right after
                // onStatusMessage; neither a body nor onError follows.
                if (status != HttpURLConnection.HTTP_OK) {
                    return;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                in.close();
                listener.onBodyReceived(data.toByteArray(), data.size());
            } catch (Exception e) {
                // Every failure ends up here with this one error: a bad URL, a timeout, an I/O
                // error, or an exception thrown by a listener callback inside the try.
                listener.onError(AdError.CONNECTION_ERROR_RESPONSE_CODE_NOT_OK);
            } finally {
                if (connection != null) {
                    // This runs after a success, a non-200 return or an error alike, so the
                    // connection is always released.
                    connection.disconnect();
                }
            }
        }
    }
}
