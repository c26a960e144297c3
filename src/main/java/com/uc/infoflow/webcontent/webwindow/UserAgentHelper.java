/*
 * Builds the web view user agent from device data, a fixed app name and version, and a web core
 * suffix. It then appends the plug-in service's extra user agent when one is present.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.text.TextUtils;

import com.uc.infoflow.business.account.service.TaoBaoPlugService;
import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;

/**
 * UA帮助类
 */
public final class UserAgentHelper {
    /**
     * Computed once when the class loads: core type 2 gives no suffix, 1 gives CORE U3/ plus the
     * core version, and any other type gives U4.
     */
    private static String coreSuffix = WebView.getCoreType() == 2 ? "" : (WebView.getCoreType() == 1 ? ("CORE U3/" + Build.CORE_VERSION) : ("CORE U4/" + Build.CORE_VERSION));
    private static final String version = android.os.Build.VERSION.RELEASE;
    private static final String deviceName = android.os.Build.MODEL;
    private static final String buildId = android.os.Build.ID;
    private static String userAgentFormat = "Mozilla/5.0 (Linux; U; Android %s; zh-CN; %s Build/%s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 %s/%s %s Mobile Safari/534.30";

    public static String getUserAgentString() {
        String userAgent = String.format(userAgentFormat, new Object[]{version, deviceName, buildId, "UCNewsApp", "3.9.7.404", coreSuffix});
        String extUserAgent = TaoBaoPlugService.getInstance().userAgent;
        // Extra text that the agent already contains is not appended again.
        return !TextUtils.isEmpty(extUserAgent) && !userAgent.contains(extUserAgent) ? userAgent + " " + extUserAgent : userAgent;
    }
}
