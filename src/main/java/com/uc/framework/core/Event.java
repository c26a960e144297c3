/*
 * Adds nothing to Notification2; both constructors pass the id and data straight to it.
 */
package com.uc.framework.core;

public class Event extends Notification2 {

    public Event(int id) {
        super(id);
    }

    public Event(int id, Object data) {
        super(id, data);
    }
}
