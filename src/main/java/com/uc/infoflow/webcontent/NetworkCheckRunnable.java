/*
 * Once a network connection exists and the host is not yet initialized, runs the host's
 * initialization and then tells the crash wrapper the network is available.
 */
package com.uc.infoflow.webcontent;

import com.uc.base.crash.CrashWrapper;
import com.uc.base.system.NetworkUtil;

final class NetworkCheckRunnable implements Runnable {
    final InfoFlowWebViewController host;

    NetworkCheckRunnable(InfoFlowWebViewController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (NetworkUtil.isNetworkConnected() && !this.host.initialized) {
            InfoFlowWebViewController.initialize(this.host);
            CrashWrapper.onNetworkAvailable();
        }
    }
}
