package com.uc.infoflow.channel.util;

import android.net.NetworkInfo;

import com.uc.base.system.NetworkUtil2;

/**
 * Takes a fresh snapshot of the network for NetworkUtil2's cached getters; the feed calls it once
 * at startup and after each network change.
 */
public final class NetworkStateHelper {
    private NetworkStateHelper() {
    }

    public static void refresh() {
        // The old snapshot is dropped first, so the getters below read the live network.
        NetworkUtil2.setStatus(null);
        NetworkUtil2.NetworkStatus status = new NetworkUtil2.NetworkStatus();
        NetworkInfo info = NetworkUtil2.getActiveNetworkInfo();
        status.mActiveNetworkInfo = info;
        status.mIsConnected = NetworkUtil2.isNetworkConnected();
        status.mIsWifi = NetworkUtil2.isWifiNetwork();
        status.mIsMobileNetwork = NetworkUtil2.isMobileNetwork();
        status.mCurrAccessPointType = NetworkUtil2.getCurrAccessPointType();
        status.mAccessPointName = NetworkUtil2.getAccessPointName();
        status.mCurrentIAPName = info != null ? info.getTypeName() : null;
        NetworkUtil2.setStatus(status);
    }
}
