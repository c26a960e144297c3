/*
 * Writes values through to KeyValueStore and remembers their keys in a set. getAll can then read
 * back exactly the keys put in this process, and removeKeys can drop them from both places.
 */
package com.uc.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values computed from the device and the account (ids and their encrypted forms), kept in the
 * settings store so KeyValueStore readers see them, and dropped together when the keys they were
 * made with change.
 */
public class ModelCache {

    private static final Set<String> sKeys = new HashSet<String>();

    public static synchronized void putValue(String key, String value) {
        KeyValueStore.setStringValue(key, value);
        sKeys.add(key);
    }

    public static synchronized Map<String, String> getAll() {
        HashMap<String, String> all = new HashMap<String, String>();
        for (String key : sKeys) {
            // A key removed from the store by other code reads back as the empty string.
            all.put(key, KeyValueStore.getStringValue(key));
        }
        return all;
    }

    public static synchronized void removeKeys(Collection<String> keys) {
        // Iterating over a copy keeps the loop valid even if the passed collection changes while
        // keys are removed.
        for (String key : new HashSet<String>(keys)) {
            KeyValueStore.remove(key);
            sKeys.remove(key);
        }
    }
}
