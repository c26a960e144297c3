/*
 * Singleton that builds the app's web views. createWebView returns a plain WebView with script,
 * storage, zoom and app cache turned on. createCoreWebView builds a WebViewCore, records its core
 * type and applies the shared settings. getCoreType reports 2 until mInited is set, then the
 * recorded type, or the library's own answer when none is recorded.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.uc.business.us.UcParamService;
import com.uc.webview.export.WebView;

public final class WebViewFactory implements UcParamService.IUcParamChangeListener {
    private static WebViewFactory instance = null;
    /**
     * -1 means no WebViewCore has been created yet.
     */
    static int coreType = -1;

    public volatile Message pendingMessage;
    /**
     * volatile so that reads from other threads, such as WifiCheckCallable's, see the latest
     * write.
     */
    volatile boolean forceLoad;

    public static final Long CACHE_TIMEOUT = 300000L;
    public static boolean mInited = false;

    public static WebViewFactory getInstance() {
        if (instance == null) {
            instance = new WebViewFactory();
        }
        return instance;
    }

    private WebViewFactory() {
    }

    public static WebView createWebView(final Context context) {
        WebView webView = new WebView(context);
        webView.setNetworkAvailable(true);
        webView.clearCache(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUserAgentString(UserAgentHelper.getUserAgentString());
        webView.getSettings().setAppCacheEnabled(true);
        return webView;
    }

    public static WebViewCore createCoreWebView(final Context context) {
        WebViewCore coreWebView = new WebViewCore(context);
        // setOverScrollMode exists from API level 9, hence the guard.
        if (Build.VERSION.SDK_INT >= 9) {
            coreWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        coreType = coreWebView.getCurrentViewCoreType();
        coreWebView.setNetworkAvailable(true);
        // Applies WebViewSettingHelper.currentSettings, which every core view created here shares.
        WebViewSettingHelper.getInstance().applySettings(WebViewSettingHelper.currentSettings, coreWebView);
        return coreWebView;
    }

    @Override
    public final boolean onUcParamChange(UcParamService.IUcParamChangeListener.UcParamChangeType changeType, String key,
            String value) {
        // Always returns false, so parameter changes are ignored.
        return false;
    }

    public static int getCoreType() {
        return !mInited ? 2 : coreType == -1 ? WebView.getCoreType() : coreType;
    }

}
