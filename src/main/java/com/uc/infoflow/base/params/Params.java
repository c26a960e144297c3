/*
 * Pools instances in a singly linked list through next, guarded by sPoolSync. obtain takes the
 * head or makes a new instance; recycle clears the values and pushes the instance back while fewer
 * than ten are pooled.
 */
package com.uc.infoflow.base.params;

import android.util.SparseArray;

/**
 * A small map from ParamKeys ids to values that views and controllers hand each other with an
 * action or a command. Instances come from a pool through obtain() and go back through recycle().
 */
public final class Params {
    /**
     * Instances recycled while the pool already holds ten are dropped and left to the garbage
     * collector.
     */
    private static final int MAX_POOL_SIZE = 10;
    private static final Object sPoolSync = new Object();
    private static Params sPool;
    private static int sPoolSize = 0;

    private final SparseArray values = new SparseArray();
    private Params next;

    private Params() {
    }

    public static Params obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                Params params = sPool;
                sPool = params.next;
                params.next = null;
                sPoolSize--;
                return params;
            }
        }
        return new Params();
    }

    /**
     * Clears the values and returns the instance to the pool; it must not be used afterwards.
     */
    public final void recycle() {
        // Values are cleared before the instance goes back, so an obtained instance is always
        // empty; call recycle once per obtain, since a second call links the same instance into
        // the pool again.
        this.values.clear();
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                this.next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public final Params put(int key, Object value) {
        this.values.put(key, value);
        // Returns this so calls can be chained, as in Params.obtain().put(k, v).dispatch(id,
        // observer).
        return this;
    }

    public final Object get(int key) {
        return this.values.get(key);
    }

    /**
     * The default is returned only when the key is absent; a key put with null yields null.
     */
    public final Object get(int key, Object defaultValue) {
        int index = this.values.indexOfKey(key);
        return index >= 0 ? this.values.valueAt(index) : defaultValue;
    }

    public final boolean containsKey(int key) {
        return this.values.indexOfKey(key) >= 0;
    }

    public final void remove(int key) {
        this.values.remove(key);
    }

    public final void clear() {
        this.values.clear();
    }

    /**
     * Hands these params to the observer as the arguments of the action, with no result params.
     */
    public final Params dispatch(int actionId, IUiObserver observer) {
        if (observer != null) {
            // With a null observer, nothing is called and the params are still returned.
            observer.handleAction(actionId, this, null);
        }
        return this;
    }

    public final int size() {
        return this.values.size();
    }

    /**
     * Reads a value of the given type; a null params, a missing key or a value of another type
     * gives the default.
     */
    public static <T> T getValue(Params params, int key, Class<T> type, T defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        Object value = params.get(key);
        // isInstance is false for null, so unlike get(key, default), a key put with null also
        // gives the default; an Integer stored under a key read as Long gives the default too.
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        return defaultValue;
    }

    /**
     * Gives the same result as getValue.
     */
    public static <T> T optValue(Params params, int key, Class<T> type, T defaultValue) {
        return getValue(params, key, type, defaultValue);
    }

    public static <T> T getOrDefault(Params params, int key, Class<T> type, T defaultValue) {
        return getValue(params, key, type, defaultValue);
    }
}
