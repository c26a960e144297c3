/*
 * Re-exports one NotificationIds value under another name, so both names carry the same id.
 */
package com.uc.framework;

/**
 * Other names of notification ids in {@link NotificationIds}.
 */
public final class FrameworkNotifications {
    public static final int SUBSCRIPTION_UPDATE = NotificationIds.WEMEDIA_SUBSCRIBE_UPDATED;
}
