/*
 * Returns Boolean true when the device is on Wi-Fi or the factory's forceLoad flag is set, and
 * false otherwise.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.system.NetworkUtil;

import java.util.concurrent.Callable;

public final class WifiCheckCallable implements Callable {
    final WebViewFactory manager;

    public WifiCheckCallable(WebViewFactory webviewPreloader) {
        this.manager = webviewPreloader;
    }

    @Override
    public final Object call() {
        return NetworkUtil.isWifiNetwork() || manager.forceLoad;
    }
}
