package com.uc.infoflow.webcontent;

import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

final class WebWidgetRefreshRunnable implements Runnable {
    final boolean skipRefresh;
    final InfoFlowWebViewController.ArticleWebViewClient holder;

    WebWidgetRefreshRunnable(InfoFlowWebViewController.ArticleWebViewClient articleWebViewClient, boolean skip) {
        this.holder = articleWebViewClient;
        this.skipRefresh = skip;
    }

    @Override
    public final void run() {
        // Reloads only when not told to skip, the window is still there and its page has not
        // loaded yet.
        InfoFlowWebWindow window = (InfoFlowWebWindow) this.holder.windowRef.get();
        if (!this.skipRefresh && window != null && !window.pageLoaded) {
            window.getWebWidget().reload();
        }
    }
}
