// Stand-in for the barcode client: closes the scan screen after five minutes without a scan, but not
// while the device is charging.
package com.uc.external.barcode.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class InactivityTimer {
    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    final Activity activity;
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                if (onBattery) {
                    start();
                } else {
                    cancel();
                }
            }
        }
    };
    private ScheduledFuture<?> pending;

    InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    synchronized void start() {
        cancel();
        if (!executor.isShutdown()) {
            pending = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    synchronized void cancel() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }
}
