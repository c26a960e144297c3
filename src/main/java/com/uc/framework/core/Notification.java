/*
 * A notification holds a final id and one data object copied into six public fields under
 * different names. The fields are separate, so changing one after construction leaves the others
 * holding the old object. obtain and create both construct a new instance on every call.
 */
package com.uc.framework.core;

/**
 * A notification passed through {@link NotificationCenter}: an id from NotificationIds and the
 * object that goes with it. The object is readable under each of the names the listeners use.
 */
public class Notification {
    public final int id;
    public Object data;
    public Object obj;
    public Object extra;
    public Object extraObj;
    public Object payload;
    public Object value;

    public Notification(int id) {
        // With no data, all six fields are null.
        this(id, null);
    }

    public Notification(int id, Object data) {
        this.id = id;
        this.data = data;
        this.obj = data;
        this.extra = data;
        this.extraObj = data;
        this.payload = data;
        this.value = data;
    }

    public static Notification obtain(int id) {
        return new Notification(id);
    }

    public static Notification obtain(int id, Object data) {
        return new Notification(id, data);
    }

    public static Notification create(int id) {
        return new Notification(id);
    }

    public static Notification create(int id, Object data) {
        return new Notification(id, data);
    }
}
