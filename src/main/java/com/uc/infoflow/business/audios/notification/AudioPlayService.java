/*
 * Android service that hands every binding client the binder stub held by the AudioPlayerWrapper
 * singleton. Unbinding drops the wrapper's remote callback, and destroying the service releases
 * the notification manipulator.
 */
package com.uc.infoflow.business.audios.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wa.base.wa.WaEntry;

public class AudioPlayService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return AudioPlayerWrapper.getInstance().serviceStub;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        // START_NOT_STICKY stops the system from recreating this service after it kills the
        // process, unless start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        NotificationAudioManipulator.getInstance().release();
        WaEntry.r(2);
        WaEntry.r(1);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AudioPlayerWrapper.getInstance().remoteCallback = null;
        WaEntry.r(2);
        WaEntry.r(1);
        return super.onUnbind(intent);
    }
}
