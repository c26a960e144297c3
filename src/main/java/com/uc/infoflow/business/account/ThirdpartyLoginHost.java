/*
 * Hosts the web page for a third-party sign-in and watches its navigation for a login result.
 * LoginWebViewClient checks every URL with getLoginResult; a match is posted to the UI thread as a
 * ThirdpartyLoginRunnable, and the web view does not load it. Page progress from LoginChromeClient
 * and the end of a page both go through setProgress, which hides the top progress bar and the
 * centre spinner once progress reaches 100. Load errors show errorView and pass thirdpartyType to
 * listener.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.interest.LoadingCircleView;
import com.uc.infoflow.webcontent.webwindow.ErrorPageView;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * The web page of a third-party login (QQ, Weibo, Taobao). When the user has signed in there the
 * page navigates to a "uccloud://ext:cs:userlogin:" URL carrying the encoded login result; that
 * URL is handed to the listener, which has the account manager decode and check it.
 */
public final class ThirdpartyLoginHost extends FrameLayout {
    WebView contentWebView;
    ProgressBar progressBar;
    ErrorPageView errorView;
    LoadingCircleView loadingView;
    AccountLoginWindow.IAccountLoginListener listener;
    int thirdpartyType;
    String mUrl;
    /**
     * Set once the login page has loaded; the progress bar is hidden from then on.
     */
    boolean mStarted;

    public ThirdpartyLoginHost(Context context) {
        super(context);
        contentWebView = new WebView(context);
        contentWebView.setWebViewClient(new LoginWebViewClient());
        contentWebView.setWebChromeClient(new LoginChromeClient());
        addView(contentWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = new ErrorPageView(context);
        errorView.setVisibility(View.GONE);
        addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new LoadingCircleView(context);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(30.0f), ResTools.dpToPxI(30.0f));
        loadingParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingParams);
        // Children are stacked in the order they are added, so the spinner and progress bar draw
        // above the page and the error view; the spinner runs from construction until progress
        // first reaches 100.
        loadingView.startLoading();

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(2.0f), Gravity.TOP));
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
        // For example, 40 sets the bar to 40 and shows it, and 100 hides both the bar and the
        // spinner. Once mStarted is set, values below 100 only move the hidden bar.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        } else if (!mStarted) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        errorView.onThemeChange();
        loadingView.updateColors();
    }

    /**
     * Returns the URL when it carries a login result, or null when it is an ordinary page.
     */
    static String getLoginResult(String url) {
        // The prefix test runs on a lower-cased copy, so any letter case matches, but the URL is
        // returned in its original form; null or empty input gives null.
        if (StringUtils.isEmpty(url) || !url.toLowerCase().startsWith("uccloud://ext:cs:userlogin:")) {
            return null;
        }
        return url;
    }

    final class LoginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String result = getLoginResult(url);
            if (result != null) {
                ThreadManager.post(ThreadManager.THREAD_UI, new ThirdpartyLoginRunnable(ThirdpartyLoginHost.this, result));
                // Returning true stops the web view from loading the result URL itself.
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new page load hides the error view that an earlier failure showed.
            errorView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Set before setProgress so that later progress below 100 leaves the bar hidden.
            mStarted = true;
            setProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onThirdpartyLoginFailed(thirdpartyType);
            }
        }
    }

    final class LoginChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgress(newProgress);
        }
    }
}
