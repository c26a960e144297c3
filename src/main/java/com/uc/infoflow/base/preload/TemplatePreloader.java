/*
 * Reads the two template urls from the ucparams once, at construction, and makes a web view
 * through WebViewFactory when an app context exists; isEnabled ties the preloader to
 * ArticlePreloader's switch. sInstance is a public static field that this class never sets itself.
 */
package com.uc.infoflow.base.preload;

import android.content.Context;

import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.webview.export.WebView;

/**
 * Keeps an off-screen web view that loads the article page template (and so caches its scripts
 * and styles) before the first article is opened. The template urls come from the ucparams
 * "web_template_0_pre_url" (articles) and "web_template_wemedia_pre_url" (we-media pages); the
 * web controller reloads it when the ucparams change. Made on the main thread.
 */
public final class TemplatePreloader {
    public static TemplatePreloader sInstance;

    public String templateUrl;
    public String wemediaTemplateUrl;
    public WebView webView;

    public TemplatePreloader() {
        this.templateUrl = UcParamService.getInstance().getUcParam("web_template_0_pre_url");
        this.wemediaTemplateUrl = UcParamService.getInstance().getUcParam("web_template_wemedia_pre_url");
        Context context = AppContext.getContext();
        // Without a context webView stays null, and isEnabled then answers false however the
        // switch is set.
        if (context != null) {
            this.webView = WebViewFactory.createWebView(context);
        }
    }

    /** Preloading needs the web view and is off when "infoflow_enable_preload" is "0". */
    public final boolean isEnabled() {
        return this.webView != null && ArticlePreloader.isEnabled();
    }
}
