/*
 * Keeps one process-wide battery snapshot, filled from battery-changed intent extras, and
 * publishes it through NotificationCenter under BATTERY_STATE. The constructor hands ThreadManager
 * a background BatteryStateFetchTask, which loads the sticky intent without notifying, together
 * with a BatteryNotifyTask that posts the snapshot. SysBatteryReceiver routes live broadcasts
 * through handleBatteryIntent with notification on.
 */
package com.uc.base.system.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.system.battery.BatteryState;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.util.base.thread.ThreadManager;

public final class BatteryMonitor {
    /**
     * Static and updated in place, so all instances, getBatteryState callers and notification
     * receivers hold the same object and see later changes.
     */
    private static BatteryState batteryState = new BatteryState();
    public SysBatteryReceiver batteryReceiver;
    public Context mContext;

    public BatteryMonitor(Context context) {
        this.mContext = context;
        this.batteryReceiver = new SysBatteryReceiver(this);
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, null, new BatteryStateFetchTask(this, context), new BatteryNotifyTask(this), true);
    }

    /**
     * Null intents and other actions are ignored; a missing int extra becomes 0, a missing present
     * flag false and a missing technology null.
     */
    public static void handleBatteryIntent(Intent intent, boolean shouldNotify) {
        if (intent != null) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                batteryState.health = extras.getInt("health", 0);
                batteryState.present = extras.getBoolean("present", false);
                batteryState.level = extras.getInt("level", 0);
                batteryState.scale = extras.getInt("scale", 0);
                batteryState.plugged = extras.getInt("plugged", 0);
                batteryState.voltage = extras.getInt("voltage", 0);
                batteryState.temperature = extras.getInt("temperature", 0);
                batteryState.technology = extras.getString("technology");
                batteryState.status = extras.getInt("status", 0);
                if (shouldNotify) {
                    postBatteryState();
                }
            }
        }
    }

    static void postBatteryState() {
        NotificationCenter center = NotificationCenter.getInstance();
        NotificationCenter.getInstance();
        // The payload is the shared snapshot itself, so receivers see whatever later intents write
        // into it.
        center.notify(NotificationCenter.createMessage(NotificationIds.BATTERY_STATE, batteryState));
    }

    public static BatteryState getBatteryState() {
        return batteryState;
    }
}
