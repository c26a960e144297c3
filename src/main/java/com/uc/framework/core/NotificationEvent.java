/*
 * An Event carrying an id and optional data. The constructors, obtain and create are the same ways
 * of making one, and each call returns a new instance; NotifyEvent builds on it.
 */
package com.uc.framework.core;

public class NotificationEvent extends Event {

    public NotificationEvent(int id) {
        super(id);
    }

    public NotificationEvent(int id, Object data) {
        super(id, data);
    }

    public static NotificationEvent obtain(int id) {
        return new NotificationEvent(id);
    }

    public static NotificationEvent obtain(int id, Object data) {
        return new NotificationEvent(id, data);
    }

    public static NotificationEvent create(int id) {
        return new NotificationEvent(id);
    }

    public static NotificationEvent create(int id, Object data) {
        return new NotificationEvent(id, data);
    }
}
