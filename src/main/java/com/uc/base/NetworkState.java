/*
 * Holds two immutable flags. The constructor takes wifi first and connected second, so callers
 * must pass them in that order.
 */
package com.uc.base;

/**
 * The payload of a network change notification: whether the device is online, and on Wi-Fi.
 */
public class NetworkState {
    public final boolean wifi;
    public final boolean connected;

    public NetworkState(boolean wifi, boolean connected) {
        this.wifi = wifi;
        this.connected = connected;
    }
}
