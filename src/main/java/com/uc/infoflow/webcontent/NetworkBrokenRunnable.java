/*
 * Posts a NETWORK_BROKEN notification and schedules a background network check for the host,
 * unless the network is broken and the "brokenetwork" parameter is non-zero.
 */
package com.uc.infoflow.webcontent;

import com.uc.base.system.SystemHelper;
import com.uc.business.ParamUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.util.base.thread.ThreadManager;

final class NetworkBrokenRunnable implements Runnable {
    final InfoFlowWebViewController host;

    NetworkBrokenRunnable(InfoFlowWebViewController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Passes when the network is not broken, or when the parameter is 0 even if it is.
        if (!SystemHelper.isBrokenNetwork() || ParamUtil.getIntValue("brokenetwork") == 0) {
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.NETWORK_BROKEN));
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new NetworkCheckRunnable(host));
        }
    }
}
