package com.uc.base.util.assistant;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Values under int keys handed with a message or a call; taken from a small pool by obtain() and
 * given back by recycle().
 */
public class UcParams {

    private static final int MAX_POOL_SIZE = 10;
    private static final ArrayList<UcParams> sPool = new ArrayList<UcParams>();

    private final SparseArray<Object> values = new SparseArray<Object>();

    private UcParams() {
    }

    public static UcParams obtain() {
        synchronized (sPool) {
            if (!sPool.isEmpty()) {
                return sPool.remove(sPool.size() - 1);
            }
        }
        return new UcParams();
    }

    /** The value under the key in the params, or the default when the params are null or lack it. */
    public static Object get(UcParams params, int key, Object defaultValue) {
        if (params == null || !params.containsKey(key)) {
            return defaultValue;
        }
        return params.get(key);
    }

    public UcParams put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(int key) {
        return values.get(key);
    }

    public boolean containsKey(int key) {
        return values.indexOfKey(key) >= 0;
    }

    public boolean contains(int key) {
        return containsKey(key);
    }

    public int size() {
        return values.size();
    }

    public void clear() {
        values.clear();
    }

    /** A new params holding the same values. */
    public UcParams copy() {
        UcParams copy = obtain();
        for (int i = 0; i < values.size(); i++) {
            copy.values.put(values.keyAt(i), values.valueAt(i));
        }
        return copy;
    }

    /** Empties the params and gives them back to the pool; they must not be used afterwards. */
    public void recycle() {
        values.clear();
        synchronized (sPool) {
            if (sPool.size() < MAX_POOL_SIZE && !sPool.contains(this)) {
                sPool.add(this);
            }
        }
    }
}
