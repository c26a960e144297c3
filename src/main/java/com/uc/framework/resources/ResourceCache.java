/*
 * A process-wide static LruCache keyed by path; each value is wrapped in an Entry with the byte
 * size the caller gives.
 */
package com.uc.framework.resources;

import android.util.LruCache;

/**
 * A cache of decoded pictures by path, bounded by their size in bytes; the least recently used
 * go first when it is full.
 */
public final class ResourceCache {
    /**
     * An 8 MiB budget, counted from the sizes passed to put rather than measured.
     */
    private static final int MAX_BYTES = 8 * 1024 * 1024;

    public static final class Entry {
        public final Object value;
        public final long size;

        Entry(Object value, long size) {
            this.value = value;
            this.size = size;
        }
    }

    private static final LruCache<String, Entry> cache = new LruCache<String, Entry>(MAX_BYTES) {
        @Override
        protected int sizeOf(String key, Entry entry) {
            // A size below 1 counts as 1, and a size above Integer.MAX_VALUE is capped, so every
            // entry takes some room. For example, size 0 counts as 1 byte.
            return (int) Math.min(Integer.MAX_VALUE, Math.max(1L, entry.size));
        }
    };

    private ResourceCache() {
    }

    /** The Entry kept under key, or null. */
    public static Object getObject(String key) {
        return key != null ? cache.get(key) : null;
    }

    /**
     * A null key or value is ignored; a repeated key replaces the old entry.
     */
    public static void put(String key, Object value, long size) {
        if (key != null && value != null) {
            cache.put(key, new Entry(value, size));
        }
    }
}
