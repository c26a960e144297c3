/*
 * Callback for PushDbBussinessHelper that posts the notification it holds through the
 * PushMessageShower under its id once the database step calls back; the int result passed to
 * onCallback is ignored, so posting happens whatever it reports.
 */
package com.uc.base.push;

import android.app.Notification;

import com.uc.base.push.business.PushDbBussinessHelper;

final class NotificationSaveCallback implements PushDbBussinessHelper.ICallback {
    final PushMessageShower shower;
    final int notificationId;
    final Notification notification;

    NotificationSaveCallback(PushMessageShower shower, int notificationId, Notification notification) {
        this.shower = shower;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override // com.uc.base.push.business.PushDbBussinessHelper.ICallback
    public final void onCallback(int i) {
        this.shower.postNotification(this.notificationId, this.notification);
    }
}
