/*
 * Keeps named values in one JSON object so they can be stored as one string and read back with
 * parse. Writers swallow JSON errors instead of throwing. Readers use org.json's opt methods, so a
 * missing key never throws and gives null, 0 or false. Beans go in through their own serializeTo
 * and come out as new instances through parseFrom.
 */
package com.uc.application.infoflow.model.bean.storage;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named values of a stored card, kept as one JSON object so the whole map goes into one column.
 * Missing values read back as null, 0 or false.
 */
public final class ParamMap {
    private final JSONObject values;

    public ParamMap() {
        this(new JSONObject());
    }

    ParamMap(JSONObject jsonObject) {
        this.values = jsonObject;
    }

    /**
     * A null, empty or malformed string gives an empty map, never null, so a damaged column reads
     * as having no values.
     */
    static ParamMap parse(String json) {
        if (json != null && json.length() > 0) {
            try {
                return new ParamMap(new JSONObject(json));
            } catch (JSONException e) {
            }
        }
        return new ParamMap();
    }

    public final void put(String key, Object value) {
        try {
            // putOpt does nothing when the value is null, so a null never removes an older value.
            // A JSONException is swallowed and the key keeps what it had.
            this.values.putOpt(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * A null bean is skipped, and a bean whose serialization throws leaves the key as it was.
     */
    public final void putSerializable(String key, IJSONSerializable value) {
        if (value == null) {
            return;
        }
        try {
            this.values.put(key, value.serializeTo());
        } catch (JSONException e) {
        }
    }

    public final String getString(String key) {
        // The has check makes a missing key give null and not optString's empty string.
        return this.values.has(key) ? this.values.optString(key) : null;
    }

    public final int getInt(String key) {
        // A missing or non-numeric value gives 0.
        return this.values.optInt(key);
    }

    public final long getLong(String key) {
        return this.values.optLong(key);
    }

    public final boolean getBoolean(String key) {
        return this.values.optBoolean(key);
    }

    public final JSONObject getJsonObject(String key) {
        return this.values.optJSONObject(key);
    }

    public final JSONArray getJsonArray(String key) {
        return this.values.optJSONArray(key);
    }

    /**
     * A new bean of the given class read from the stored object, or null when there is none.
     */
    public final IJSONSerializable getSerializable(String key, Class clazz) {
        // Needs clazz to have a no-argument constructor that can be called. A failure to build the
        // bean, including a wrong class, gives null, the same as a missing key.
        JSONObject json = this.values.optJSONObject(key);
        if (json == null) {
            return null;
        }
        try {
            IJSONSerializable item = (IJSONSerializable) clazz.newInstance();
            item.parseFrom(json);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public final JSONObject toJson() {
        // Returns the live object, not a copy, so changes made to it change this map.
        return this.values;
    }

    @Override
    public final String toString() {
        return this.values.toString();
    }
}
