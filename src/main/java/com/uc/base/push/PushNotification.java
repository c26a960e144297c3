/*
 * Holds the state of one push notification: its title, content, large icon, view, content intent,
 * source message and holder. It also keeps a shown flag and a retry count that starts at zero.
 */
package com.uc.base.push;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.view.View;

public final class PushNotification {
    int mCode;
    public String mContent;
    public String mTitle;
    PushNotificationHolder holder;
    PushMessage pushMsg;
    public Bitmap largeIcon = null;
    boolean isShown = false;
    View notifyView;
    PendingIntent contentIntent;
    int retryCount = 0;

    public static final class PushNotificationHolder {
        PushNotification instance = new PushNotification();
    }
}
