/*
 * Converts between JSON text, org.json objects and IJSONSerializable beans, and swallows JSON
 * errors, so callers get an empty object, null or a shorter list instead of an exception. The list
 * methods build on the single-bean ones: toJsonArray serializes each item through toJson, and
 * parseList creates one bean per array object and fills it with parseFrom.
 */
package com.uc.application.infoflow.model.util;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Never null: an empty or unreadable string gives an empty object.
     */
    public static JSONObject createJSONObject(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return new JSONObject();
    }

    /**
     * Null for an empty or unreadable string.
     */
    public static JSONArray createJOSNArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null for a null bean or one that fails to serialize.
     */
    public static JSONObject toJson(IJSONSerializable serializable) {
        if (serializable == null) {
            return null;
        }
        try {
            return serializable.serializeTo();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Beans that fail to serialize, and null entries, are left out.
     */
    public static JSONArray toJsonArray(List list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (Object item : list) {
                // Items that are not IJSONSerializable are skipped, like null ones.
                if (item instanceof IJSONSerializable) {
                    JSONObject json = toJson((IJSONSerializable) item);
                    if (json != null) {
                        jsonArray.put(json);
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Adds one new bean of the given class per object of the array, in order.
     */
    public static void parseList(JSONArray jsonArray, List list, Class clazz) {
        if (jsonArray == null || list == null || clazz == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not objects are skipped, so [{..}, 5, {..}] yields two beans.
            JSONObject json = jsonArray.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                // The class needs an accessible no-argument constructor. Any failure here, in the
                // cast or in parseFrom drops only this entry, and a bean that failed partway is
                // never added.
                IJSONSerializable item = (IJSONSerializable) clazz.newInstance();
                item.parseFrom(json);
                list.add(item);
            } catch (Exception e) {
            }
        }
    }

    public static void parseJsonArray(String json, List list, Class clazz) {
        // Appends to the list. Text that is not a JSON array gives a null array, and nothing is
        // added.
        parseList(createJOSNArray(json), list, clazz);
    }
}
