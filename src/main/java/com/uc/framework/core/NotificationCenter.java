/*
 * Keeps, per notification id, a list of INotify listeners and sends each posted notification to
 * them. register and unregister change the lists under a lock on the map. notify copies the
 * matching list under that lock and delivers outside it. Every notification is first turned into a
 * NotifyEvent by NotifyEvent.from, and deliver passes that one object to each notify overload of
 * the listener.
 */
package com.uc.framework.core;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Passes notifications to every {@link INotify} registered for their id, in registration order,
 * on the thread that posts them.
 */
public final class NotificationCenter {
    /**
     * Made lazily by getInstance, which is synchronized so two first callers still get the same
     * object.
     */
    private static NotificationCenter instance;
    /**
     * Keyed by notification id. Each list holds a listener at most once, and unregistering leaves
     * the list in place even when it empties.
     */
    private final SparseArray<ArrayList<INotify>> observers = new SparseArray<ArrayList<INotify>>();

    public static synchronized NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public static Notification createMessage(int id, Object data) {
        return new Notification(id, data);
    }

    public void register(INotify observer, int id) {
        if (observer == null) {
            return;
        }
        synchronized (this.observers) {
            ArrayList<INotify> list = this.observers.get(id);
            if (list == null) {
                list = new ArrayList<INotify>();
                this.observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void addObserver(INotify observer, int id) {
        register(observer, id);
    }

    public void unregister(INotify observer, int id) {
        synchronized (this.observers) {
            ArrayList<INotify> list = this.observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    final boolean isRegistered(INotify observer, int id) {
        synchronized (this.observers) {
            ArrayList<INotify> list = this.observers.get(id);
            return list != null && list.contains(observer);
        }
    }

    public void notify(Notification notification) {
        if (notification == null) {
            return;
        }
        ArrayList<INotify> targets;
        synchronized (this.observers) {
            ArrayList<INotify> list = this.observers.get(notification.id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A copy, so a listener may register or unregister while it is being notified.
            targets = new ArrayList<INotify>(list);
        }
        NotifyEvent event = NotifyEvent.from(notification);
        for (INotify observer : targets) {
            deliver(observer, event);
        }
    }

    /**
     * The casts choose an overload of notify at compile time, so each listener is called once
     * through each of the five overloads with the same event object.
     */
    static void deliver(INotify observer, NotifyEvent event) {
        observer.notify((Notification) event);
        observer.notify((Notification2) event);
        observer.notify((Event) event);
        observer.notify((NotificationEvent) event);
        observer.notify(event);
    }
}
