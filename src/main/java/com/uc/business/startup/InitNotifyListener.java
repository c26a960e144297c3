/*
 * Reacts only to the init notification by calling StartupHelper.onInitNotification. Any exception
 * it throws goes to ExceptionHandler rather than to the notifier; null and other ids are ignored.
 */
package com.uc.business.startup;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.util.base.assistant.ExceptionHandler;

final class InitNotifyListener implements INotify {
    InitNotifyListener() {
    }

    public final void notify(Notification2 notification) {
        if (notification != null && NotificationIds.INIT_NOTIFICATION == notification.id) {
            try {
                StartupHelper.onInitNotification();
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
    }
}
