package com.uc.base.system.net;

import com.uc.base.system.NetworkUtil2;
import com.uc.base.system.SystemHelper;

/**
 * Fills the shared NetworkStatus object in place with values read from NetworkUtil2 and
 * SystemHelper.
 */
final class NetworkInfoUpdater implements Runnable {
    final NetworkStateChangeReceiver receiver;
    final NetworkUtil2.NetworkStatus state;

    NetworkInfoUpdater(NetworkStateChangeReceiver networkStateChangeReceiver, NetworkUtil2.NetworkStatus networkStatus) {
        this.receiver = networkStateChangeReceiver;
        this.state = networkStatus;
    }

    @Override
    public final void run() {
        // Each field is a separate query, so the fields can disagree if the network changes
        // mid-run.
        this.state.mActiveNetworkInfo = NetworkUtil2.getActiveNetworkInfo();
        this.state.mIsConnected = NetworkUtil2.isNetworkConnected();
        this.state.mCurrAccessPointType = NetworkUtil2.getCurrAccessPointType();
        NetworkUtil2.NetworkStatus networkStatus = this.state;
        // The result of getInstance is discarded; getCurrentIAPName is called statically.
        SystemHelper.getInstance();
        networkStatus.mCurrentIAPName = SystemHelper.getCurrentIAPName();
        this.state.mIsMobileNetwork = NetworkUtil2.isMobileNetwork();
        this.state.mIsWifi = NetworkUtil2.isWifiNetwork();
        this.state.mAccessPointName = NetworkUtil2.getAccessPointName();
    }
}
