/*
 * Wraps a window's BaseWebChromeClient. A title event updates the widget's mTitle and is then
 * passed on, and progress is passed on unchanged.
 */
package com.uc.infoflow.webcontent.webclient;

import android.content.Context;

import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * The chrome client of a WebWidget: it keeps the widget's title and hands title and progress to
 * the window's BaseWebChromeClient.
 */
public class InfoFlowWebChromeClient extends WebChromeClient {
    protected final WebWidget mWidget;
    protected final BaseWebChromeClient mClient;
    protected final IUiObserver mObserver;
    protected final Context mContext;
    protected final FrameworkWindow mWindowManager;
    /** The platform (status bar and full screen) of the activity the page shows in; may be null. */
    protected final AppPlatform mPlatform;

    public InfoFlowWebChromeClient(WebWidget widget, BaseWebChromeClient client, IUiObserver observer, Context context, FrameworkWindow windowManager, AppPlatform platform) {
        this.mWidget = widget;
        // A null client becomes a no-op BaseWebChromeClient, so the overrides never check for
        // null.
        this.mClient = client != null ? client : new BaseWebChromeClient();
        this.mObserver = observer;
        this.mContext = context;
        this.mWindowManager = windowManager;
        this.mPlatform = platform;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is stored before the hook runs, so the hook already finds it on the widget.
        this.mWidget.mTitle = title;
        this.mClient.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        this.mClient.onProgressChanged(view, progress);
    }
}
