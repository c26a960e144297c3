/*
 * Registers broadcast receivers on the given context for download completion and notification
 * clicks, connectivity changes, screen off and user present, and battery changes. Calls share the
 * receiver fields. The network and screen receivers are created on the first call and reused after
 * that. The download receiver is created and registered at most once, and every call builds a new
 * battery monitor that replaces the previous one.
 */
package com.uc.infoflow.base;

import android.content.Context;
import android.content.IntentFilter;

import com.uc.base.system.ScreenStateChangeReceiver;
import com.uc.base.system.net.NetworkStateChangeReceiver;
import com.uc.base.system.receivers.BatteryMonitor;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.util.base.system.ProcessUtil;
import com.uc.util.base.assistant.ExceptionHandler;

public final class ReceiverRegistrar {
    private BatteryMonitor batteryReceiver = null;
    private InfoFlowDownloader.DownLoadCompleteReceiver downloadReceiver;
    private final Context mContext;
    private NetworkStateChangeReceiver networkReceiver;
    private ScreenStateChangeReceiver screenReceiver;

    public ReceiverRegistrar(Context context) {
        this.mContext = context;
    }

    public final void register() {
        // The download receiver is set up only in the main process. Once the field is set, later
        // calls skip this block, so one registrar registers it at most once.
        if (ProcessUtil.isMainProcess(this.mContext) && this.downloadReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
            // The receiver is an inner class of InfoFlowDownloader and is bound to its singleton
            // instance.
            this.downloadReceiver = downloader.new DownLoadCompleteReceiver();
            this.mContext.registerReceiver(this.downloadReceiver, intentFilter);
        }
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkStateChangeReceiver();
        }
        // Unlike the download receiver, this registration runs on every call, even when the
        // receiver already existed.
        this.mContext.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        if (this.screenReceiver == null) {
            this.screenReceiver = new ScreenStateChangeReceiver();
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.SCREEN_OFF");
        intentFilter2.addAction("android.intent.action.USER_PRESENT");
        this.mContext.registerReceiver(this.screenReceiver, intentFilter2);
        this.batteryReceiver = new BatteryMonitor(this.mContext);
        BatteryMonitor batteryMonitor = this.batteryReceiver;
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("android.intent.action.BATTERY_CHANGED");
        // Only the battery registration is guarded: an exception from it goes to
        // ExceptionHandler.processFatalException, while a failing registration above would
        // propagate out of register.
        try {
            batteryMonitor.mContext.registerReceiver(batteryMonitor.batteryReceiver, intentFilter3);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
