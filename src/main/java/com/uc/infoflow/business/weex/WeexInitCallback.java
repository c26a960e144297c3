/*
 * Receives the Boolean outcome of WeexManager.init. Success sets SystemConfig.weexReady, reports
 * init stage 2 and posts WEEX_INIT_SUCCESS; failure shows a toast and clears weexReady.
 */
package com.uc.infoflow.business.weex;

import android.webkit.ValueCallback;

import com.uc.base.system.config.SystemConfig;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class WeexInitCallback implements ValueCallback {
    final WeexFramework host;

    WeexInitCallback(WeexFramework weexframework) {
        host = weexframework;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The value is cast to Boolean. The success path returns early, so the failure toast below
        // runs only on false.
        if (((Boolean) obj).booleanValue()) {
            SystemConfig.weexReady = true;
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportWeexInit(2);
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.WEEX_INIT_SUCCESS));
            return;
        }
        ToastManager.getInstance().showToast("Weex\u7ec4\u4ef6\u521d\u59cb\u5316\u5931\u8d25\u0021", 1);
        SystemConfig.weexReady = false;
    }
}
