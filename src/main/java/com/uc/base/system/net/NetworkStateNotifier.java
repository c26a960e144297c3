package com.uc.base.system.net;

import com.uc.base.NetworkState;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;

/**
 * Runnable that publishes one captured NetworkStatus as a NETWORK_STATE_CHANGED notification.
 */
final class NetworkStateNotifier implements Runnable {
    final NetworkStateChangeReceiver receiver;
    final NetworkUtil.NetworkStatus state;

    NetworkStateNotifier(NetworkStateChangeReceiver networkStateChangeReceiver, NetworkUtil.NetworkStatus networkStatus) {
        this.receiver = networkStateChangeReceiver;
        this.state = networkStatus;
    }

    @Override
    public final void run() {
        // The captured status is only in effect while the notification is sent
        NetworkUtil.setStatus(state);
        // The first NetworkState flag needs both a connection and access point type 2; the
        // second is connectivity alone.
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
        NotificationCenter.getInstance().notify(NotificationCenter.createMessage(NotificationIds.NETWORK_STATE_CHANGED, new NetworkState(isNetworkConnected && (NetworkUtil.getCurrAccessPointType() == 2), isNetworkConnected)));
        // Clearing afterwards makes later NetworkUtil reads stop using this captured status.
        NetworkUtil.setStatus(null);
    }
}
