/*
 * Wraps text in a request object with type 0 and the text under content and returns its JSON
 * string; content that StringUtils.isEmpty rejects, or a JSONException, gives null.
 */
package com.uc.infoflow.business.wemedia.bean;

import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestBuilder {

    public static String buildContentRequest(final String content) {
        if (!StringUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", 0);
                json.put("content", content);
                return json.toString();
            } catch (JSONException e) {
                // ignore
            }
        }
        return null;
    }

}
