/*
 * Wraps one HttpURLConnection of a download. HttpRequests sets timeouts and headers on the wrapped
 * connection and sends it; the caller then reads status, headers and body through this class and
 * ends with close().
 */
package com.uc.infoflow.base.download.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * One HTTP request of a download, over the platform's HttpURLConnection: the request is set up
 * (setRequestProperty) before HttpRequests.connect sends it; afterwards the answer's headers and
 * body are read here.
 */
public final class HttpConnection {
    final HttpURLConnection connection;
    /**
     * Holds copies only of the properties set through setRequestProperty; headers HttpRequests
     * sets straight on the connection, such as User-Agent or Range, are not kept here.
     */
    private final HashMap<String, String> requestProperties = new HashMap<String, String>();

    HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final void setRequestProperty(String name, String value) {
        this.connection.setRequestProperty(name, value);
        this.requestProperties.put(name, value);
    }

    public final String getRequestProperty(String name) {
        try {
            return this.connection.getRequestProperty(name);
        } catch (IllegalStateException e) {
            // Request properties can no longer be read from the connection once connected; the
            // ones set here are kept for later requests.
            return this.requestProperties.get(name);
        }
    }

    /** The url the answer came from (after redirects). */
    public final String getURL() {
        return this.connection.getURL().toString();
    }

    public final int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    public final String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    /** How many header lines the answer has (the status line counts as line 0). */
    public final int getHeaderSize() {
        int count = 0;
        // Counts indices until the connection has no field there, so an answer with a status line
        // and three headers gives 4.
        while (this.connection.getHeaderField(count) != null) {
            count++;
        }
        return count;
    }

    public final String getHeaderFieldKey(int index) {
        return this.connection.getHeaderFieldKey(index);
    }

    public final String getHeaderField(int index) {
        return this.connection.getHeaderField(index);
    }

    public final InputStream openInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    public final void close() {
        // Disconnects the wrapped connection; connect makes a new HttpConnection for each retry
        // rather than reusing a closed one.
        this.connection.disconnect();
    }
}
