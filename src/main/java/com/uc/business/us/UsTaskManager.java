/*
 * Keeps a list of listeners and calls each with the type, id and data passed to
 * notifyBaseDataChange. The list is copied under the lock, so the callbacks run unlocked and may
 * register further listeners.
 */
package com.uc.business.us;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands base data from the update server to the listeners that asked for it.
 */
public class UsTaskManager {

    private static final UsTaskManager sInstance = new UsTaskManager();
    private final ArrayList<IUsBaseDataChangeListerner> listeners = new ArrayList<IUsBaseDataChangeListerner>();

    public static UsTaskManager getInstance() {
        return sInstance;
    }

    public synchronized void addListener(IUsBaseDataChangeListerner listener) {
        // Null and already registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells every listener about new base data. */
    public void notifyBaseDataChange(int type, int dataId, HashMap data) {
        ArrayList<IUsBaseDataChangeListerner> copy;
        synchronized (this) {
            copy = new ArrayList<IUsBaseDataChangeListerner>(listeners);
        }
        for (IUsBaseDataChangeListerner listener : copy) {
            // Listeners run on the caller's thread, in the order they were added.
            listener.onBaseDataChange(type, dataId, data);
        }
    }
}
