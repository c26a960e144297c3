/*
 * Static helpers for the test tools' network reads. fetchUrlText runs a GET that blocks the
 * calling thread until the body is read, the request fails or it times out, and returns the body
 * as text. Before opening, it passes the address through local so that a configured test server
 * replaces the scheme and host. getUbiDeviceId reads one stored value from the key-value store,
 * and no state is kept between calls.
 */
package com.uc.infoflow.business.test;

import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP reads for the test tools: the debug servers answer text or JSON pages.
 */
final class HttpTextFetcher {
    private HttpTextFetcher() {
    }

    /**
     * The body of a GET on url as UTF-8 text, or null when the url is empty, the server answers
     * other than 200, or the connection fails.
     */
    static String fetchUrlText(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // Opening the rewritten address sends the request to the test server whenever one is
            // set.
            connection = (HttpURLConnection) new URL(local(url)).openConnection();
            // Both timeouts are 10 s, so a slow or silent server ends in the catch block with a
            // null result instead of waiting forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != 200) {
                return null;
            }
            input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Each read adds at most 4096 bytes, so a 10,000-byte body takes at least three reads.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            // Decoding happens only after the whole body is buffered, so a multi-byte UTF-8
            // character split across two reads still decodes correctly.
            return output.toString("UTF-8");
        } catch (Exception e) {
            ExceptionHandler.processHarmlessException(e);
            return null;
        } finally {
            // Close errors are swallowed so they cannot replace the result being returned, and
            // disconnect runs on every path, including the non-200 early return.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The address with the test tools' server (parameter test_tools_server_url) in place of its
     * scheme and host; unchanged while that is unset.
     */
    static String local(String url) {
        String server = UcParamService.getInstance().getUcParam("test_tools_server_url");
        return server.length() == 0 ? url : url.replaceFirst("^[a-z]+://[^/]+/", server);
    }

    /**
     * The device number the update server handed down (the "dn" parameter), "" before it has.
     */
    static String getUbiDeviceId() {
        return KeyValueStore.getStringValue("UBIDn");
    }
}
