/*
 * Keeps WeakReferences, so listing an object here never keeps it alive. Cleared references are
 * dropped by purge, which add and size run but remove, contains and get do not.
 */
package com.uc.util.base.collection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A list that holds its elements weakly: an element nobody else holds drops out of it.
 */
public class WeakList<T> {

    private final ArrayList<WeakReference<T>> items = new ArrayList<WeakReference<T>>();

    private void purge() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).get() == null) {
                items.remove(i);
            }
        }
    }

    public synchronized void add(T item) {
        purge();
        items.add(new WeakReference<T>(item));
    }

    public synchronized boolean remove(T item) {
        for (int i = 0; i < items.size(); i++) {
            // Compares by identity (==), not equals, and removes only the first match.
            if (items.get(i).get() == item) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean contains(T item) {
        for (WeakReference<T> ref : items) {
            if (ref.get() == item) {
                return true;
            }
        }
        return false;
    }

    /** How many elements are still held. */
    public synchronized int size() {
        purge();
        return items.size();
    }

    /** The element at the index among those still held (see size()). */
    public synchronized T get(int index) {
        // Indices follow the list as of the last purge, so an element collected since then comes
        // back as null.
        return items.get(index).get();
    }

    public synchronized void clear() {
        items.clear();
    }
}
