/*
 * Prepares an ad request body: appendHeaders marks the headers as gzip form data, and encode
 * produces the matching gzip bytes. When encode returns null and that result goes to AdHttp.post,
 * an empty body is sent instead.
 */
package com.uc.infoflow.business.advertisement.afp.response;

import com.uc.util.base.assistant.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The ad request's body encoding: the form-encoded query is sent gzip-compressed, and the headers
 * say so.
 */
final class AfpRequestCodec {
    private AfpRequestCodec() {
    }

    /**
     * Adds the body's type and encoding to headers and returns the same map.
     */
    static Map appendHeaders(Map headers) {
        // The caller's map is changed in place and then returned. A null map throws here.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    /**
     * The gzip form of data; null for null data or when compressing fails.
     */
    static byte[] encode(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(output);
            gzip.write(data);
            // close writes the gzip trailer and flushes the last compressed bytes, so it has to
            // come before toByteArray. Without it the output would be cut short.
            gzip.close();
            return output.toByteArray();
        } catch (Exception e) {
            ExceptionHandler.processHarmlessException(e);
            return null;
        }
    }
}
