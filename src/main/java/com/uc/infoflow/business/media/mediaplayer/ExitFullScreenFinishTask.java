/*
 * Each run obtains a notification for the full-screen id, sets its data to 0 and hands it to the
 * shared NotificationCenter. Listeners on that id tell the exit (0) apart from the entry.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;

/**
 * Runs once the player has left full screen: tells everyone (the full-screen notification with 0,
 * entering sent 1).
 */
final class ExitFullScreenFinishTask implements Runnable {
    final ExitFullScreenTask task;

    ExitFullScreenFinishTask(ExitFullScreenTask exitFullScreenTask) {
        this.task = exitFullScreenTask;
    }

    @Override
    public final void run() {
        Notification notification = Notification.obtain(NotificationIds.VIDEO_FULL_SCREEN_ENTERED);
        notification.data = 0;
        NotificationCenter.getInstance().notify(notification);
    }
}
