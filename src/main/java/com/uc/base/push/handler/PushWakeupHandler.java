/*
 * Drives periodic wakeups of the push process. Message 1 re-arms the looper tick, schedules the
 * next hourly alarm and registers an account with hourly periodic sync; messages 6 and 28 report a
 * wakeup with source "1" or "2"; message 5 runs the listeners registered for the fired hour and
 * arms the next alarm; message 4 is the looper tick, which re-posts itself. Messages 4, 5, 6 and
 * 28 end in onWakeup. scheduleNextAlarm picks the next hour from user-configured and listener
 * hours and sets a broadcast alarm built with code 5 that carries the "next_time" extra message 5
 * reads.
 */
package com.uc.base.push.handler;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.AppLifecycleHelper;
import com.uc.base.push.PushAlarmBizManager;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushUtils;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.intent.PushIntentFactory;
import com.wa.base.wa.WaStatsUploader;
import com.uc.base.push.PushStatsPreferences;
import com.uc.base.push.syssync.SyncAccountHelper;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContext;
import com.uc.syncapi.R;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TreeSet;

public class PushWakeupHandler extends PushHandler {
    /**
     * Reused by scheduleNextAlarm, which clears it and reloads the current time on each call.
     */
    private Calendar calendar = Calendar.getInstance();

    public PushWakeupHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (null == msg) {
            return;
        }
        Bundle data = msg.getData();

        switch (msg.what) {
            case 1: {
                resetLooperService();

                // -1 matches no hour, so any hour later today can be chosen.
                scheduleNextAlarm(-1);

                Context context = mContext;
                // The account name is the app label and its type the package name; sync is set up
                // only when these and the authority are all non-empty.
                String account = mContext.getResources().getString(R.string.app_name);
                // Any error during account registration is caught and ignored, so message 1
                // finishes after the alarm has already been set.
                try {
                    String pkg = context.getPackageName();
                    String authority = SyncAccountHelper.getAuthority(context, null);
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pkg) && !TextUtils.isEmpty
                            (authority)) {
                        Account mAccount = new android.accounts.Account(account, pkg);
                        android.accounts.AccountManager mAccountManager = (android.accounts
                                .AccountManager) context.getSystemService("account");
                        mAccountManager.addAccountExplicitly(mAccount, null, null);
                        // 设置为可同步的
                        ContentResolver.setIsSyncable(mAccount, authority, 1);
                        // 设置同步的状态
                        ContentResolver.setSyncAutomatically(mAccount, authority, true);
                        // 设置同步的周期
                        ContentResolver.addPeriodicSync(mAccount, authority, new Bundle(), 3600);
                    }
                } catch (Throwable e) {

                }
            }
            break;
            case 6:
                PushUtils.reportWakeup("1");
                onWakeup();
                break;
            case 28:
                // Source "2" also bumps the first-count stat before reporting.
                PushStatsPreferences.InstanceHolder.INSTANCE.addFirstCount(1);
                PushUtils.reportWakeup("2");
                onWakeup();
                break;
            case 5: {
                // next_time holds the hour the alarm was scheduled for, written by
                // scheduleNextAlarm; without it no listeners run but the next alarm is still
                // armed.
                long nextTriggeTime = data == null ? -1 : data.getLong("next_time", -1);
                if (nextTriggeTime != -1) {
                    PushAlarmBizManager manager = PushAlarmBizManager.getInstance();
                    // The hour is the key into hourListeners; listeners run synchronously on this
                    // thread and null entries are skipped.
                    int hour = (int) nextTriggeTime;
                    ArrayList<PushAlarmBizManager.IOnAlarmListener> listeners =
                            (ArrayList<PushAlarmBizManager.IOnAlarmListener>) manager.hourListeners.get(hour);
                    if (listeners != null) {
                        for (PushAlarmBizManager.IOnAlarmListener listener : listeners) {
                            if (listener != null) {
                                listener.onAlarm(hour);
                            }
                        }
                    }
                }

                // Passing the hour that just fired keeps it out of the candidates for later today.
                scheduleNextAlarm(nextTriggeTime);
                PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("A5F79E33687823E9081DDF1789E2CB1E", 0, 1);
                AppLifecycleHelper.onLaunch();
                onWakeup();
            }
            break;
            case 4: {
                // The tick re-posts message 4 through resetLooperService, so the loop continues
                // while the interval setting stays positive.
                AppLifecycleHelper.onLaunch();
                resetLooperService();
                onWakeup();
            }
            break;
            default:
                break;
        }
    }

    /** After any wakeup: the stats counted so far go out while the process is awake. */
    private static void onWakeup() {
        WaStatsUploader.upload(4);
    }

    private void resetLooperService() {
        // The interval is in minutes: 15 gives 15 * 60 * 1000 = 900,000 ms. A zero or negative
        // value schedules nothing and leaves any queued message 4 in place.
        int looper_service_invl = StringUtils.parseInt(PushParamModel.getString
                ("push_looper_service_invl"));
        if (looper_service_invl > 0) {
            // Removing pending ticks first means repeated calls do not stack several message 4
            // entries.
            mManager.dispatcher.mHandler.removeMessages(4);
            Message m = Message.obtain();
            m.what = 4;
            mManager.dispatcher.postMessage(m, looper_service_invl * 60 * 1000L);
        }
    }

    private void scheduleNextAlarm(long nextTriggerTime) {
        long time[] = null;
        String triggerTime = PushParamModel.getString("push_alarm_trigger_time");

        int[] userSettingTime = null;
        if (!StringUtils.isEmpty(triggerTime)) {
            // The setting is a colon-separated list of hours, e.g. "8:12:20" gives [8, 12, 20]; if
            // any part is outside 0-23, the whole setting is dropped, not just that part.
            String[] hours = triggerTime.split(":");
            if (hours != null && hours.length > 0) {
                int hlen = hours.length;
                userSettingTime = new int[hlen];
                for (int i = 0; i < userSettingTime.length; i++) {
                    int hour = StringUtils.parseInt(hours[i], -1);
                    if (hour >= 0 && hour <= 23) {
                        userSettingTime[i] = hour;
                    } else {
                        userSettingTime = null;
                        break;
                    }
                }
            }
        }

        PushAlarmBizManager ham = PushAlarmBizManager.getInstance();
        // TreeSet sorts and removes duplicates, so user hours 8 and 20 plus listener hours 12 and
        // 20 give [8, 12, 20].
        TreeSet<Integer> hourSet = new TreeSet<Integer>();
        if (userSettingTime != null) {
            for (int i : userSettingTime) {
                hourSet.add(i);
            }
        }
        hourSet.addAll(ham.alarmHours);
        int[] validTime = new int[hourSet.size()];
        int index = 0;
        for (int i : hourSet) {
            validTime[index++] = i;
        }

        if (validTime.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < validTime.length; ++i) {
                sb.append(validTime[i] + ",");
            }
            sb.append("]");
            new StringBuilder("PushWakeupHandler: getTriggerTime : ").append(sb.toString());

            calendar.clear();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int currHour = calendar.get(Calendar.HOUR_OF_DAY);
            int hour = -1;
            // Takes the first hour strictly after the current one, other than the hour just fired:
            // at 14:xx with [8, 12, 20] this is 20 today; at 21:xx none qualify, so 8 tomorrow is
            // used below.
            for (int i : validTime) {
                if (nextTriggerTime != i && i - currHour > 0) {
                    hour = i;
                    break;
                }
            }
            if (hour < 0) {
                hour = validTime[0];
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            time = new long[3];
            // time[1] and time[2] become the trig_time and next_time extras of the alarm intent.
            time[1] = currHour;
            time[2] = hour;
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            // The minute is random in 0-29, spreading alarms over the first half of the chosen
            // hour; seconds and milliseconds are kept from the current time.
            calendar.set(Calendar.MINUTE, new Random().nextInt(30));
            time[0] = calendar.getTimeInMillis();
            new StringBuilder("PushWakeupHandler: \u9009\u53d6\u4e0b\u4e00\u4e2a\u95f9\u949f\u5c0f\u65f6:").append(hour)
                    .append(" \u683c\u6797\u65f6\u95f4\u4e3a : ").append(time[0]);
        }

        // With no configured or listener hours, time[0] is -1 and no alarm is set.
        if (time == null) {
            time = new long[]{-1, 0, 0};
        }

        if (time[0] != -1) {
            Context ctx = AppContext.getApplicationContext();
            Context context = AppContext.getApplicationContext();
            Bundle b = new Bundle();
            b.putLong("trig_time", time[1]);
            b.putLong("next_time", time[2]);
            Intent intent = PushIntentFactory.createIntent(context, 5, b);
            PendingIntent operation = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // Cancelling the matching PendingIntent first, together with FLAG_CANCEL_CURRENT,
            // leaves only the newly computed alarm pending.
            am.cancel(operation);
            SystemUtil.setAlarm(am, time[0], operation);
        }
    }

}
