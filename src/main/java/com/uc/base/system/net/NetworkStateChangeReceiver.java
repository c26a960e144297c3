/*
 * Each broadcast creates one NetworkStatus and hands that same object to both posted tasks, so the
 * updater's result reaches the notifier through it.
 */
package com.uc.base.system.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.base.system.NetworkUtil;
import com.uc.util.base.thread.ThreadManager;

/**
 * Receives CONNECTIVITY_CHANGE: reads the new network state on the background thread, then
 * publishes it on the main thread as NETWORK_STATE_CHANGED.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh object per broadcast keeps a later change from overwriting what an earlier one
        // is still reporting.
        NetworkUtil.NetworkStatus status = new NetworkUtil.NetworkStatus();
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, null, new NetworkInfoUpdater(this, status), new NetworkStateNotifier(this, status), true);
    }
}
