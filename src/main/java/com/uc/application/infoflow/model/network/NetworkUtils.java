/*
 * Helpers for request parameters: flattening a parameter map into a query fragment, and falling
 * back to the shared ApiParams instance when a caller passes none.
 */
package com.uc.application.infoflow.model.network;

import com.uc.application.infoflow.model.network.api.ApiParams;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class NetworkUtils {
    /**
     * Each entry becomes "&" + key + value with no separator added, so keys must already end in
     * "=", as ApiParams.addParam stores them; for example {"id=": "7"} yields "&id=7", and an
     * empty map yields an empty string.
     */
    public static String buildQueryString(Map map) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            stringBuilder.append("&").append(entry.getKey()).append(entry.getValue());
        }
        return stringBuilder.toString();
    }

    public static ApiParams nonNullParams(ApiParams apiParams) {
        if (apiParams == null) {
            return ApiParams.getInstance();
        }
        return apiParams;
    }
}
