/*
 * Runnable that copies a snapshot of the current connectivity into the status object given at
 * construction: active network info, connection flag, access point type, IAP name, mobile and
 * Wi-Fi flags, and access point name. Nothing is returned, so the caller reads the filled object
 * afterwards.
 */
package com.uc.base.system.net;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemHelper;

/**
 * Fills the shared NetworkStatus object in place with values read from NetworkUtil and
 * SystemHelper.
 */
final class NetworkInfoUpdater implements Runnable {
    final NetworkStateChangeReceiver receiver;
    final NetworkUtil.NetworkStatus state;

    NetworkInfoUpdater(NetworkStateChangeReceiver networkStateChangeReceiver, NetworkUtil.NetworkStatus networkStatus) {
        this.receiver = networkStateChangeReceiver;
        this.state = networkStatus;
    }

    @Override
    public final void run() {
        // Each field comes from a separate query, so values can disagree if the network changes
        // while run executes.
        this.state.mActiveNetworkInfo = NetworkUtil.getActiveNetworkInfo();
        this.state.mIsConnected = NetworkUtil.isNetworkConnected();
        this.state.mCurrAccessPointType = NetworkUtil.getCurrAccessPointType();
        NetworkUtil.NetworkStatus networkStatus = this.state;
        SystemHelper.getInstance();
        networkStatus.mCurrentIAPName = SystemHelper.getCurrentIAPName();
        this.state.mIsMobileNetwork = NetworkUtil.isMobileNetwork();
        this.state.mIsWifi = NetworkUtil.isWifiNetwork();
        this.state.mAccessPointName = NetworkUtil.getAccessPointName();
    }
}
