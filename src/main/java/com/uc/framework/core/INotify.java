/*
 * Every method has an empty default, so a listener overrides only the notification type it uses
 * and ignores the rest.
 */
package com.uc.framework.core;

/**
 * A listener of {@link NotificationCenter}. The center calls each of these on every delivery with
 * the same notification; a listener overrides the one that takes the type it works with.
 */
public interface INotify {

    default void notify(Notification notification) {
    }

    default void notify(Notification2 notification) {
    }

    default void notify(Event event) {
    }

    default void notify(NotificationEvent event) {
    }

    /**
     * The overload ControllerRegistry's notifiers override.
     */
    default void notify(NotifyEvent event) {
    }
}
