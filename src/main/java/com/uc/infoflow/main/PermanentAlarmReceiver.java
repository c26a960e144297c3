/*
 * Drives a repeating audio alarm through AlarmManager broadcasts. Each daily-action broadcast
 * notifies AudioAlarmHelper, schedules the next daily broadcast and arms a cancel broadcast two
 * hours later, which tells AudioAlarmHelper the window closed. scheduleAlarm either arms the next
 * alarm a full interval from now, or records the current time and derives the remaining delay from
 * it. The AlarmManager field is filled lazily and shared with PermanentService, which sets it
 * before calling scheduleAlarm.
 */
package com.uc.infoflow.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PermanentAlarmReceiver extends BroadcastReceiver {
    AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY".equals(intent.getAction())) {
            com.uc.infoflow.channel.widget.audio.AudioAlarmHelper.onAlarm();

            // Passing true stores this moment as the last fire time, so the next daily broadcast
            // is measured from now.
            scheduleAlarm(true);

            // fire the cancel action two hours from now
            long timeToNotOften = 7200000L + System.currentTimeMillis();
            Intent cancelIntent = new Intent("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY_CANCEL");
            // Request code 0 with the fixed cancel action yields a matching PendingIntent each
            // time, so setting it again replaces the earlier cancel alarm instead of adding one.
            PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(com.uc.base.system.SystemHelper.sContext.getApplicationContext(), 0, cancelIntent, 0);
            if (alarmManager == null) {
                alarmManager = (AlarmManager) com.uc.base.system.SystemHelper.sContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeToNotOften, pendingCancelIntent);
        } else if ("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY_CANCEL".equals(intent.getAction())) {
            com.uc.infoflow.channel.widget.audio.AudioAlarmHelper.onAlarmCancel();
        }
    }

    /**
     * With record true, saves now and waits whatever part of the interval remains, and exceptions
     * are swallowed with no alarm armed; with false, arms the alarm a full interval from now
     * without touching the stored time.
     */
    final void scheduleAlarm(boolean record) {
        if (record) {
            long interval = com.uc.infoflow.channel.widget.audio.AudioAlarmHelper.getAlarmInterval();
            try {
                long nowtime = System.currentTimeMillis();

                if (record) {
                    com.uc.base.push.PushParamModel.putLongValue("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY", nowtime);
                }

                long time = com.uc.base.push.PushParamModel.getLong("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY");
                if (time != 0) {
                    // Example: interval 86400000 with the stored time read back equal to nowtime
                    // gives an elapsed 0, so the full 86400000 ms delay stands; an elapsed time at
                    // or past the interval, or an interval of zero or less, leaves nothing to
                    // wait.
                    if (nowtime - time < interval) {
                        interval = interval - (nowtime - time);
                    } else {
                        interval = 0;
                    }
                } else {
                    interval = 0;
                }

                Intent intent = new Intent("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY");

                // A zero delay sends the daily broadcast directly, so onReceive runs again at once
                // instead of waiting on an alarm.
                if (interval == 0) {
                    com.uc.base.system.SystemHelper.sContext.getApplicationContext().sendBroadcast(intent);
                } else {
                    long trigger_time = System.currentTimeMillis() + interval;
                    // FLAG_UPDATE_CURRENT reuses the PendingIntent for this action, and
                    // AlarmManager.set on the same PendingIntent replaces any earlier pending
                    // alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(com.uc.base.system.SystemHelper.sContext.getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (alarmManager == null) {
                        alarmManager = (AlarmManager) com.uc.base.system.SystemHelper.sContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    }
                    alarmManager.set(AlarmManager.RTC_WAKEUP, trigger_time, pendingIntent);
                }
            } catch (Exception ignored) {
            }
        } else {
            long timeNow = System.currentTimeMillis();
            long triggerTime = com.uc.infoflow.channel.widget.audio.AudioAlarmHelper.getAlarmInterval() + timeNow;
            Intent intent = new Intent("com.uc.infoflow.intent.action.AUDIOS_EVERYDAY");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(com.uc.base.system.SystemHelper.sContext.getApplicationContext(), 0, intent, 0);
            if (alarmManager == null) {
                alarmManager = (AlarmManager) com.uc.base.system.SystemHelper.sContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }
}
