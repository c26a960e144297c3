/*
 * Thin entry points over JsonUtils for bean lists, plus string lists converted here directly.
 * Parsing appends to the caller's list instead of replacing its contents, and a null or unreadable
 * input leaves the list as it was.
 */
package com.uc.application.infoflow.model.util;

import java.util.List;

import org.json.JSONArray;

/**
 * Lists of beans and of strings to and from JSON arrays.
 */
public final class JsonListUtil {
    public static JSONArray listToJson(List list) {
        return JsonUtils.toJsonArray(list);
    }

    public static void jsonToList(JSONArray jsonArray, List list, Class clazz) {
        JsonUtils.parseList(jsonArray, list, clazz);
    }

    public static void jsonToList(String json, List list, Class clazz) {
        JsonUtils.parseList(JsonUtils.createJOSNArray(json), list, clazz);
    }

    public static JSONArray stringListToJson(List list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (Object item : list) {
                jsonArray.put(item);
            }
        }
        return jsonArray;
    }

    public static void jsonToStringList(JSONArray jsonArray, List list) {
        if (jsonArray == null || list == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString turns each entry into text, a number included.
            list.add(jsonArray.optString(i));
        }
    }
}
