/*
 * Collects request parameters in two ConcurrentHashMaps. objectParams keys and string values are
 * shaped for NetworkUtils.buildQueryString. stringParams is read back through getParam with a
 * default. Both put methods drop null values, which ConcurrentHashMap would reject. A lazily
 * created shared instance serves callers that pass no parameters.
 */
package com.uc.application.infoflow.model.network.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiParams {
    private static ApiParams instance = null;
    public Map objectParams = new ConcurrentHashMap();
    public Object payload;
    public Map stringParams = new ConcurrentHashMap();
    public String mHost;

    public final void putObjectParam(String key, Object value) {
        if (value != null) {
            // Stores value.toString(), so an Integer flag of 3 is kept as the text "3".
            this.objectParams.put(key, value.toString());
        }
    }

    /**
     * Adds key=value to the query; the key is given without its "=".
     */
    public final ApiParams addParam(String key, String value) {
        putObjectParam(key + "=", value);
        return this;
    }

    /**
     * Unlike addParam, the key is used as given, so the caller must include any "=" itself.
     */
    public final void appendParam(String key, Object value) {
        putObjectParam(key, value);
    }

    public final void addFlagParam(String key, int value) {
        putObjectParam(key, Integer.valueOf(value));
    }

    public final void putStringParam(String key, String value) {
        if (value != null) {
            this.stringParams.put(key, value);
        }
    }

    /**
     * Looks only in stringParams; entries added through the object-param methods are not found
     * here.
     */
    public final Object getParam(String key, Object defaultValue) {
        Object value = this.stringParams.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    public static ApiParams getInstance() {
        if (instance == null) {
            instance = new ApiParams();
        }
        return instance;
    }

    public Map getObjectParams() {
        return this.objectParams;
    }
}
