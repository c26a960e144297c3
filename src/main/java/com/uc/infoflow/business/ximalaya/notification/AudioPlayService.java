/*
 * Bound service whose only role is to hand out the singleton wrapper's binder. Unbinding clears
 * the wrapper's callback and calls WaManager.flush with 2 and then 1. Destruction also refreshes
 * the notification.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wa.base.wa.WaManager;

public class AudioPlayService extends Service {

    public void onCreate() {
        super.onCreate();
    }

    public IBinder onBind(Intent intent) {
        return AudioPlayerWrapper.Holder.INSTANCE.binder;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system will not recreate this service after killing it unless
        // new start intents arrive.
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        NotificationAudioManipulator.getInstance().refresh();
        WaManager.flush(2);
        WaManager.flush(1);
        super.onDestroy();
    }

    public boolean onUnbind(Intent intent) {
        AudioPlayerWrapper.Holder.INSTANCE.callback = null;
        WaManager.flush(2);
        WaManager.flush(1);
        return super.onUnbind(intent);
    }
}
