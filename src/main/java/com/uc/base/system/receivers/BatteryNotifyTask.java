/*
 * Runnable that republishes the shared battery snapshot by calling
 * BatteryMonitor.postBatteryState.
 */
package com.uc.base.system.receivers;

final class BatteryNotifyTask implements Runnable {
    final BatteryMonitor monitor;

    BatteryNotifyTask(BatteryMonitor batteryMonitor) {
        this.monitor = batteryMonitor;
    }

    @Override
    public final void run() {
        BatteryMonitor.postBatteryState();
    }
}
