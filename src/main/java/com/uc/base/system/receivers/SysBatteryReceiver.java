/*
 * Broadcast receiver that forwards each delivered intent to BatteryMonitor with notification on;
 * intents whose action is not battery-changed are dropped there.
 */
package com.uc.base.system.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SysBatteryReceiver extends BroadcastReceiver {
    private BatteryMonitor batteryMonitor;

    public SysBatteryReceiver(BatteryMonitor batteryMonitor) {
        this.batteryMonitor = batteryMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        BatteryMonitor.handleBatteryIntent(intent, true);
    }
}
