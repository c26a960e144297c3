/*
 * Turns a server answer into a ParseResult holding its status and message.
 */
package com.uc.application.infoflow.model.util;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.entity.ParseResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultParser {
    /**
     * Reads {"status": .., "message": ..}; an empty or unreadable answer gives status -1.
     */
    public static ParseResult parse(String response) {
        ParseResult result = new ParseResult((byte) 0);
        if (TextUtils.isEmpty(response)) {
            result.status = -1;
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status counts as 0. So any readable JSON object without one reads as
            // status 0, unlike the -1 given for unreadable text.
            result.status = jsonObject.optInt("status", 0);
            result.message = jsonObject.optString("message");
        } catch (JSONException e) {
            result.status = -1;
            // The parser's error text becomes the message.
            result.message = e.getMessage();
        }
        return result;
    }
}
