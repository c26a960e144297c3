/*
 * Turns any Notification into the single event NotificationCenter hands to listeners, reusing the
 * object when it already is one.
 */
package com.uc.framework.core;

/**
 * The most specific notification type: {@link NotificationCenter} hands every listener one of
 * these, so it can be taken in under whichever of the notification types the listener declares.
 */
public class NotifyEvent extends NotificationEvent {

    public NotifyEvent(int id) {
        super(id);
    }

    public NotifyEvent(int id, Object data) {
        super(id, data);
    }

    /**
     * Only the id and one payload carry over into a new event; any other state of the given
     * notification is left behind.
     */
    static NotifyEvent from(Notification notification) {
        if (notification instanceof NotifyEvent) {
            return (NotifyEvent) notification;
        }
        // A sender that sets only extra after obtain(id) (the start-up request, the orientation) keeps it.
        return new NotifyEvent(notification.id, notification.data != null ? notification.data : notification.extra);
    }
}
