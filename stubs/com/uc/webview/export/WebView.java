// Stand-in for the web view core's WebView: a frame around the platform's android.webkit.WebView, to
// which it hands every call; it reports the system core (type 2) unless a run sets coreType to the
// browser core's (1 or 3), as on a device where that core was set up.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class WebView extends FrameLayout {
    public static final int CORE_TYPE_ANDROID = 2;
    /** The core this stand-in reports. */
    public static int coreType = CORE_TYPE_ANDROID;

    static final Set<WebView> liveViews = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    private final CoreView coreView;
    private final WebSettings settings;
    private final UCExtension extension;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    /** The platform view, which tells its frame of every scroll. */
    private final class CoreView extends android.webkit.WebView {
        CoreView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            coreOnScrollChanged(l, t, oldl, oldt);
        }
    }

    public static class HitTestResult {
        public static final int IMAGE_TYPE = 5;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coreView = new CoreView(context);
        addView(coreView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame draws too, so subclasses hear of each drawing pass.
        setWillNotDraw(false);
        settings = new WebSettings(coreView.getSettings());
        extension = new UCExtension(this);
        synchronized (liveViews) {
            liveViews.add(this);
        }
    }

    /** Clears the disk and memory cache of every live web view. */
    public static void clearAllCaches() {
        WebView[] views;
        synchronized (liveViews) {
            views = liveViews.toArray(new WebView[0]);
        }
        for (WebView view : views) {
            view.clearCache(true);
        }
    }

    public static int getCoreType() {
        return coreType;
    }

    public int getCurrentViewCoreType() {
        // Gives the one shared static value, so every view here reports the same core, while the
        // core's own method tells the core behind this one view.
        return coreType;
    }

    public View getCoreView() {
        return coreView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public UCExtension getUCExtension() {
        return extension;
    }

    /** Told whenever the page scrolls. */
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void loadUrl(String url) {
        coreView.loadUrl(url);
    }

    public void reload() {
        coreView.reload();
    }

    public void stopLoading() {
        coreView.stopLoading();
    }

    public boolean canGoBack() {
        return coreView.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return coreView.canGoBackOrForward(steps);
    }

    public void goBack() {
        coreView.goBack();
    }

    public String getUrl() {
        return coreView.getUrl();
    }

    public void onPause() {
        coreView.onPause();
    }

    public void onResume() {
        coreView.onResume();
    }

    public void destroy() {
        synchronized (liveViews) {
            liveViews.remove(this);
        }
        removeView(coreView);
        coreView.destroy();
    }

    public void clearHistory() {
        coreView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        coreView.clearCache(includeDiskFiles);
    }

    public void setNetworkAvailable(boolean networkUp) {
        coreView.setNetworkAvailable(networkUp);
    }

    public void addJavascriptInterface(Object object, String name) {
        coreView.addJavascriptInterface(object, name);
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = coreView.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    public void setDownloadListener(final DownloadListener listener) {
        coreView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        coreView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new ClientAdapter(client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
        coreView.setWebChromeClient(client == null ? null : new ChromeAdapter(client));
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        if (coreView != null) {
            coreView.setOverScrollMode(mode);
        }
    }

    private final class ClientAdapter extends android.webkit.WebViewClient {
        private final WebViewClient client;

        ClientAdapter(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client.onLoadResource(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            WebResourceResponse response = client.shouldInterceptRequest(WebView.this, url);
            return response == null ? null : response.toPlatform();
        }
    }

    private final class ChromeAdapter extends android.webkit.WebChromeClient {
        private final WebChromeClient client;

        ChromeAdapter(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }
    }
}
