/*
 * Loads the battery state once by asking for the sticky battery-changed broadcast and passes it to
 * BatteryMonitor with notification off.
 */
package com.uc.base.system.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.uc.util.base.assistant.ExceptionHandler;

final class BatteryStateFetchTask implements Runnable {
    final BatteryMonitor monitor;
    final Context context;

    BatteryStateFetchTask(BatteryMonitor batteryMonitor, Context context) {
        this.monitor = batteryMonitor;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = null;
        try {
            // Registering a null receiver returns the current sticky battery intent
            intent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception e) {
            // On failure the intent stays null, which handleBatteryIntent ignores, so the previous
            // snapshot is kept.
            ExceptionHandler.processFatalException(e);
        }
        BatteryMonitor.handleBatteryIntent(intent, false);
    }
}
