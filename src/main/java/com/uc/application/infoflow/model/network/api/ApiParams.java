package com.uc.application.infoflow.model.network.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiParams {
    private static ApiParams instance = null;
    public Map objectParams = new ConcurrentHashMap();
    public Object payload;
    public Map stringParams = new ConcurrentHashMap();
    public String mHost;

    /**
     * Null values are skipped because ConcurrentHashMap rejects null; the value is stored as its
     * toString form.
     */
    public final void putObjectParam(String str, Object obj) {
        if (obj != null) {
            this.objectParams.put(str, obj.toString());
        }
    }

    /**
     * Adds key=value to the query; the key is given without its "=".
     */
    public final ApiParams addParam(String str, String str2) {
        putObjectParam(str + "=", str2);
        return this;
    }

    public final void appendParam(String str, Object obj) {
        putObjectParam(str, obj);
    }

    public final void addFlagParam(String str, int i) {
        putObjectParam(str, Integer.valueOf(i));
    }

    public final void putStringParam(String str, String str2) {
        if (str2 != null) {
            this.stringParams.put(str, str2);
        }
    }

    /**
     * Only stringParams are consulted; objectParams are never returned here.
     */
    public final Object getParam(String str, Object obj) {
        Object obj2 = this.stringParams.get(str);
        if (obj2 != null) {
            return obj2;
        }
        return obj;
    }

    /**
     * Lazily created without locking, and shared by every caller that passes null params.
     */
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
