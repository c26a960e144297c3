/*
 * Keeps string key-value pairs in the order each key was first added: the map holds the latest
 * value and the list holds the key order, so adding an existing key replaces its value without
 * moving it.
 */
package com.uc.infoflow.business.share.send;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按插入顺序保存的键值对
 */
public final class RequestParams {
    HashMap valuesByKey;
    List orderedKeys;

    public RequestParams() {
        valuesByKey = new HashMap();
        orderedKeys = new ArrayList();
    }

    public final void add(String key, String value) {
        if (!orderedKeys.contains(key)) {
            orderedKeys.add(key);
        }
        valuesByKey.put(key, value);
    }

    public final String keyAt(int i) {
        // An index outside 0 to size minus one gives null instead of throwing.
        return (i < 0 || i >= orderedKeys.size()) ? null : (String) orderedKeys.get(i);
    }

    public final String getValue(String key) {
        return (String) valuesByKey.get(key);
    }

    public final int size() {
        return orderedKeys.size();
    }

}
