/*
 * Keeps a started service that, on every start command, arms the next daily audio alarm through
 * one PermanentAlarmReceiver it creates and keeps; launch starts it from any context.
 */
package com.uc.infoflow.main;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PermanentService extends Service {
    private PermanentAlarmReceiver alarmReceiver;

    public static void launch(Context context) {
        Intent permanent_service_intent = new Intent();
        permanent_service_intent.setClass(context, PermanentService.class);
        context.startService(permanent_service_intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sticky = super.onStartCommand(intent, flags, startId);
        if (alarmReceiver == null) {
            alarmReceiver = new PermanentAlarmReceiver();
        }
        PermanentAlarmReceiver receiver = alarmReceiver;
        Context applicationContext = com.uc.base.system.SystemHelper.sContext.getApplicationContext();
        if (receiver.alarmManager == null) {
            receiver.alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        }
        receiver.scheduleAlarm(false);
        return sticky;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
