/*
 * Adds no state to Notification; obtain, obtainWithData and create are interchangeable and all
 * build a new object on every call, so nothing here pools or reuses notifications.
 */
package com.uc.framework.core;

public class Notification2 extends Notification {

    public Notification2(int id) {
        super(id);
    }

    public Notification2(int id, Object data) {
        super(id, data);
    }

    public static Notification2 obtain(int id) {
        return new Notification2(id);
    }

    public static Notification2 obtain(int id, Object data) {
        return new Notification2(id, data);
    }

    public static Notification2 obtainWithData(int id, Object data) {
        return new Notification2(id, data);
    }

    public static Notification2 create(int id) {
        return new Notification2(id);
    }

    public static Notification2 create(int id, Object data) {
        return new Notification2(id, data);
    }
}
