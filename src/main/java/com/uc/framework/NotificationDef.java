/*
 * Re-exports two NotificationIds values; ON_THEME_CHANGE and THEME_CHANGED both equal
 * THEME_CHANGED, so either name yields the same id.
 */
package com.uc.framework;

/**
 * Other names of notification ids in {@link NotificationIds}.
 */
public final class NotificationDef {
    public static final int LOGIN_STATUS_CHANGED = NotificationIds.LOGIN_STATUS_CHANGED;
    public static final int ON_THEME_CHANGE = NotificationIds.THEME_CHANGED;
    public static final int THEME_CHANGED = NotificationIds.THEME_CHANGED;
}
