/*
 * Runnable that posts the manipulator's current notification under NOTIFICATION_ID. It fetches the
 * NotificationManager on first use and marks the manipulator updated afterwards. When no
 * notification has been built it does nothing.
 */
package com.uc.infoflow.business.audios.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows the audio notification as it stands, in the colours of the system's notification style.
 */
final class PostNotificationTask implements Runnable {
    final NotificationAudioManipulator manipulator;

    PostNotificationTask(NotificationAudioManipulator manipulator) {
        this.manipulator = manipulator;
    }

    @Override
    public final void run() {
        NotificationAudioManipulator m = this.manipulator;
        if (m.mNotification == null) {
            return;
        }
        if (m.notificationManager == null) {
            m.notificationManager = (NotificationManager) m.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Theme colours go into remoteViews before notify, since the system shows the notification
        // as it stands at that call.
        NotificationAudioManipulator.applyTheme(m, m.mContext, m.remoteViews);
        m.notificationManager.notify(NotificationAudioManipulator.NOTIFICATION_ID, m.mNotification);
        NotificationAudioManipulator.markUpdated(m);
    }
}
