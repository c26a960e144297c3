/*
 * Two-level map: the first key selects an inner LinkedHashMap keyed by the second key, with
 * insertion order kept at both levels. put returns the value it replaced, or null. get returns
 * null when either level has no entry.
 */
package com.uc.base.net.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiKeyMap {
    public Map table = new LinkedHashMap();

    public final Object put(Object firstKey, Object secondKey, Object value) {
        Map secondLevelEntry = (Map) this.table.get(firstKey);
        Object oldValue = null;
        if (secondLevelEntry == null) {
            secondLevelEntry = new LinkedHashMap();
            this.table.put(firstKey, secondLevelEntry);
        } else {
            oldValue = secondLevelEntry.get(secondKey);
        }
        secondLevelEntry.put(secondKey, value);
        return oldValue;
    }

    public final Object get(Object firstKey, Object secondKey) {
        Map secondLevelEntry = (Map) this.table.get(firstKey);
        if (secondLevelEntry == null) {
            return null;
        }
        return secondLevelEntry.get(secondKey);
    }
}
