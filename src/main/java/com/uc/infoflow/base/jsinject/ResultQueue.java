/*
 * Keeps pending API results in a FIFO list and turns them into a single JSON array string for the
 * page to read.
 */
package com.uc.infoflow.base.jsinject;

import com.uc.util.base.assistant.ExceptionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultQueue {

    LinkedList results = new LinkedList();

    /**
     * 取出队列中所有结果并序列化为JSON数组，队列为空时返回"empty"。
     */
    public final String drainToJson() {
        // Each entry becomes {callbackId, status, result}. status is the enum ordinal, so
        // reordering JsResultStatus changes the numbers the page sees. result is URL-encoded, so
        // "a b" becomes "a+b".
        final int size = results.size();

        // if queue empty
        if (size <= 0) {
            return "empty";
        }

        final JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
            // Each result is removed before it is serialised, so a result whose JSON or encoding
            // step throws is dropped rather than kept.
            final JSApiResult job = (JSApiResult) results.pollFirst();

            try {
                final JSONObject object = new JSONObject();
                object.put("callbackId", job.callbackId);
                object.put("status", job.status.ordinal());
                object.put("result", URLEncoder.encode(job.data, "UTF-8"));
                array.put(object);
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        return array.toString();
    }
}
