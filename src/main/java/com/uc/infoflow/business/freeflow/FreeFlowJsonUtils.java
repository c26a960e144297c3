/*
 * Turns JSON responses into a state code or a host map, and converts a host map to and from one
 * string so it can be stored as a single value. The stored form joins "key=value" pairs with ";",
 * and each side is URL-encoded in UTF-8, so encodeHostMap and decodeHostMap round-trip a map of
 * strings. Failures go to ExceptionHandler.processFatalException and become a fallback return
 * value rather than an exception.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FreeFlowJsonUtils {
    /**
     * Returns -1 if the JSON is malformed, if ReturnCode or state is missing, or if ReturnCode is
     * anything but "000000". Otherwise it returns the int in state.
     */
    public static int parseState(String json) {
        int state = -1;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("000000".equals(jsonObject.getString("ReturnCode"))) {
                state = jsonObject.getInt("state");
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return state;
    }

    /**
     * Returns null, not an empty map, when returnCode differs from "000000". The key is matched
     * case-sensitively with a lowercase r, unlike parseState. Each Proxy entry maps its
     * AppDomainName to its DomainName, and a later duplicate AppDomainName overwrites an earlier
     * one. If an entry fails partway through the array, the entries already added are still
     * returned.
     */
    public static Map parseProxyHostMap(String json) {
        Map hostMap = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("000000".equals(jsonObject.getString("returnCode"))) {
                hostMap = new HashMap();
                JSONArray jsonArray = jsonObject.getJSONArray("Proxy");
                int i = 0;
                while (i < jsonArray.length()) {
                    JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                    hostMap.put(itemJsonObject.getString("AppDomainName"), itemJsonObject.getString("DomainName"));
                    i++;
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return hostMap;
    }

    /**
     * A null or empty map gives "". URLEncoder turns '=' into %3D and ';' into %3B, so the
     * separators never appear inside a key or value. For example, {a.com→p.net, b.com→q.net}
     * becomes "a.com=p.net;b.com=q.net", in the map's iteration order.
     */
    public static String encodeHostMap(Map map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            try {
                if (!map.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // Adds a separator only between entries, so the result never starts or
                        // ends with ";".
                        if (builder.length() > 0) {
                            builder.append(";");
                        }
                        String keyStr = URLEncoder.encode(key, "utf-8");
                        String valueStr = URLEncoder.encode(value, "utf-8");
                        builder.append(keyStr);
                        builder.append("=");
                        builder.append(valueStr);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.processFatalException(e);
                return null;
            }
        }
        return builder.toString();
    }

    /**
     * Returns an empty map for null or empty input, and null only when UTF-8 decoding throws.
     * Entries that StringUtils.split does not cut into exactly two parts are skipped, so
     * "a=b;c;d=e" yields {a→b, d→e}.
     */
    public static Map decodeHostMap(String hostString) {
        Map map = new HashMap();
        try {
            if (StringUtils.isNotEmpty(hostString)) {
                String[] entryStringArray = StringUtils.splitAndTrim(hostString, ";");
                if (entryStringArray != null && entryStringArray.length > 0) {
                    for (String entryString : entryStringArray) {
                        String[] strings = StringUtils.split(entryString, "=");
                        if (strings != null && strings.length == 2) {
                            String key = strings[0];
                            String value = strings[1];
                            map.put(URLDecoder.decode(key, "utf-8"), URLDecoder.decode(value, "utf-8"));
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.processFatalException(e);
            map = null;
        }
        return map;
    }
}
