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
        // Refreshes only when not told to skip, the page has not loaded yet, and the widget's
        // options allow refresh.
        if (!this.skipRefresh && !((InfoFlowWebWindow) this.holder.windowRef.get()).pageLoaded && !((InfoFlowWebWindow) this.holder.windowRef.get()).webWidget.options.disableRefresh) {
            ((InfoFlowWebWindow) this.holder.windowRef.get()).getWebWidget().refresh();
        }
    }
}
