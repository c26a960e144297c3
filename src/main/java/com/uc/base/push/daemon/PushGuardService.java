package com.uc.base.push.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the push process at its start (PushDaemonHandler): schedules the guard job that
 * restarts the push service after the system kills it, and asks to be restarted itself.
 */
public class PushGuardService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DaemonHelper.scheduleGuardJob(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
