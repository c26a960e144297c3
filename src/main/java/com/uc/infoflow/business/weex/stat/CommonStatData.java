/*
 * Parses a JSON string into four named stat fields plus a map of every other key, keeping each
 * value in its string form.
 */
package com.uc.infoflow.business.weex.stat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The arguments of a page's "biz.commonStat" call: action, category, label and value, with every
 * other key kept as an extra parameter.
 */
public final class CommonStatData {
    public String eventAction;
    public String category;
    public String eventLabel;
    public String eventValue;
    public HashMap<String, String> extraParams = new HashMap<>();

    public CommonStatData(String jsonParams) {
        try {
            // A null or malformed string throws here before any field is set, so all four fields
            // stay null and extraParams stays empty.
            JSONObject json = new JSONObject(jsonParams);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and nested objects into strings, so {"value": 3} gives
                // eventValue "3".
                String value = json.optString(key);
                if ("action".equals(key)) {
                    eventAction = value;
                } else if ("category".equals(key)) {
                    category = value;
                } else if ("label".equals(key)) {
                    eventLabel = value;
                } else if ("value".equals(key)) {
                    eventValue = value;
                } else {
                    // Any key outside the four names, such as "page", lands in extraParams with
                    // its string value.
                    extraParams.put(key, value);
                }
            }
        } catch (Exception e) {
            // Unreadable arguments leave the fields null, so the stat is not committed.
        }
    }
}
