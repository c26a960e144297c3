/*
 * Runnable that, unless the helper already records core support, asks CoreSupportChecker whether
 * the core is supported and stores the answer on the helper.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.infoflow.webcontent.core.CoreSupportChecker;

final class CoreTypeChecker implements Runnable {
    final WebViewSettingHelper settingHelper;

    CoreTypeChecker(WebViewSettingHelper webViewSettingHelper) {
        this.settingHelper = webViewSettingHelper;
    }

    @Override
    public final void run() {
        if (!this.settingHelper.coreSupported) {
            CoreSupportChecker.getInstance();
            // Core type 2 is recorded as unsupported without consulting the checker.
            boolean supported = WebViewFactory.getCoreType() != 2 ? CoreSupportChecker.isCoreSupported(null) : false;
            this.settingHelper.coreSupported = supported;
        }
    }
}
