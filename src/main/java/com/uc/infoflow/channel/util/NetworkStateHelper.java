/*
 * Clears any network status snapshot held by NetworkUtil, so that its getters read the live
 * network again.
 */
package com.uc.infoflow.channel.util;

import com.uc.base.system.NetworkUtil;

/**
 * Makes NetworkUtil's getters read the live network again; the feed calls it at startup and at
 * the end of its network change handling. A snapshot holds only while a change is being sent
 * (NetworkStateNotifier): one left behind would answer every later read, the next change's
 * NetworkInfoUpdater too, with the network as it was.
 */
public final class NetworkStateHelper {
    private NetworkStateHelper() {
    }

    /**
     * Call this outside a change being sent. Clearing the snapshot during a send would make the
     * rest of that send read the live network instead of its snapshot.
     */
    public static void refresh() {
        NetworkUtil.setStatus(null);
    }
}
