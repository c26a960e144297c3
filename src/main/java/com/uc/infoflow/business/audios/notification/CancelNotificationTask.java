/*
 * Runnable that cancels the notification under NOTIFICATION_ID when a manager exists, and always
 * clears the manipulator's updated flag.
 */
package com.uc.infoflow.business.audios.notification;

/**
 * Drops the shown audio notification so that the next update shows it anew, with its cover.
 */
final class CancelNotificationTask implements Runnable {
    final NotificationAudioManipulator manipulator;

    CancelNotificationTask(NotificationAudioManipulator manipulator) {
        this.manipulator = manipulator;
    }

    @Override
    public final void run() {
        // PostNotificationTask creates the manager before its first notify, so with no manager
        // nothing was posted and only the flag is reset.
        if (this.manipulator.notificationManager != null) {
            this.manipulator.notificationManager.cancel(NotificationAudioManipulator.NOTIFICATION_ID);
        }
        this.manipulator.updated = false;
    }
}
