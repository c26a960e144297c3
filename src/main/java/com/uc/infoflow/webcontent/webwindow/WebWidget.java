/*
 * Hosts one web page in a frame that stacks the web view, an error page and a loading view, and
 * wraps most web view calls so that failures are caught and reported. The constructor builds the
 * web view, exposes two JavaScript interfaces and announces the widget by message. setClients
 * should run before loads, since it creates the callback that loadUrl and goBack notify. Page
 * JavaScript commands arrive through shellJsCommand and onInvoke and go to JsCommonHelper or, as a
 * synchronous message, to the app's handlers.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.base.system.platform.ui.CustomViewHelper;
import com.uc.base.util.temp.JsCommonHelper;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebViewClient;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.util.HashMap;
import java.util.Map;

public final class WebWidget extends ClippedWebFrame implements SystemJsCallBackInterface.ShellJsCommendInterFace, JsInvokeListener, WebViewSettingHelper.WebSettingChangeListener {
    /**
     * Passed on to the web view and the loading view, which send their actions to it.
     */
    private IUiObserver mUiObserver;
    public int mInitType;

    public WebChromeClient.CustomViewCallback mCustomViewCallback;

    public boolean mHasCustomView;

    public ItemClickFrame mLoadingView;

    public String mCachedUrl;

    /**
     * Set only by loadUrl for http and https urls, and passed as the page url with every
     * JavaScript command.
     */
    public String mCurrentUrl = "";
    public String mTitle;
    public ErrorPageView mErrorView;
    public WebBackForwardList mBackForwardList;

    public int mFrom = -1;

    public WebViewCore mWebView;

    /**
     * Created once, by the first setClients call; until then, loadUrl and goBack notify nobody.
     */
    private WebViewCallBack mWebViewCallBack;
    private SystemJsCallBackInterface mSystemJsCallBack;

    private ShellJsInterface mShellJsInterface;

    /**
     * The identity hash of this widget, used as its window id in JavaScript command messages.
     */
    public int mId;
    /**
     * True (the default) lets the windows around the widget take over a drag; false keeps drags
     * inside the web view (a page embedded in a scrolling settings window).
     */
    public boolean interceptScroll = true;
    /** Set once the user has touched the window holding this widget. */
    public boolean userTouched;

    public ValueCallback mValueCallback;

    /**
     * The web view is added first and the loading view last, so the loading view, when visible,
     * covers the page and the error view. The created message is sent synchronously from inside
     * the constructor, so its handlers see child views in place but no clients set.
     */
    private WebWidget(Context context, IUiObserver observer, int initType) {
        super(context);
        this.mUiObserver = observer;
        this.mInitType = initType;
        this.mId = hashCode();
        this.mWebView = WebViewFactory.createCoreWebView(context);
        this.mWebView.mUiObserver = this.mUiObserver;
        Utilities.setScrollbarVerticalThumbDrawable(this.mWebView.getCoreView(), ResTools.getDrawable("scrollbar_thumb.9.png"));
        // Both core types get the same two interfaces: the shell interface under "UCShellJava" and
        // the system callback under "ucweb".
        if (this.mWebView.getCurrentViewCoreType() != 2) {
            this.mShellJsInterface = new ShellJsInterfaceImp(this);
            this.mWebView.addJavascriptInterface(this.mShellJsInterface, "UCShellJava");
            this.mSystemJsCallBack = ShellJsCallback.Factory.create();
            this.mWebView.addJavascriptInterface(this.mSystemJsCallBack, "ucweb");
        } else {
            this.mShellJsInterface = new ShellJsInterfaceImp(this);
            this.mWebView.addJavascriptInterface(this.mShellJsInterface, "UCShellJava");
            this.mSystemJsCallBack = ShellJsCallback.Factory.create();
            this.mWebView.addJavascriptInterface(this.mSystemJsCallBack, "ucweb");
        }
        this.mErrorView = new ErrorPageView(getContext());
        this.mErrorView.setVisibility(View.GONE);
        this.mErrorView.setOnClickListener(new ReloadClickListener(this));
        this.mLoadingView = new ItemClickFrame(getContext(), this.mUiObserver);
        this.mLoadingView.setTipText(ResTools.getUCString(R.string.load_tips));
        this.mLoadingView.setButtonText(ResTools.getUCString(R.string.load_button_tips));
        this.mLoadingView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.mWebView, lp);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.mErrorView, lp2);
        addView(this.mLoadingView, lp2);
        Message msg = Message.obtain();
        msg.what = MsgIds.WEB_WIDGET_CREATED;
        msg.obj = this;
        MessageSender.getInstance().sendMessageSync(msg);
    }

    public WebWidget(Context context, IUiObserver observer, int initType, byte b) {
        this(context, observer, initType);
    }

    /**
     * A null chrome client leaves the current one in place, but the web client is set even when
     * null, and the UC client is set only if the web view offers an extension. The load callback
     * binds to the first call's web client and is kept afterwards.
     */
    public final void setClients(InfoFlowWebViewClient webClient, WebChromeClient webChromeClient, UCClient uCClient) {
        if (this.mWebView == null) {
            return;
        }
        if (webChromeClient != null) {
            this.mWebView.setWebChromeClient(webChromeClient);
        }
        this.mWebView.setWebViewClient(webClient);
        UCExtension extension = this.mWebView.getUCExtension();
        if (!(extension == null || uCClient == null)) {
            extension.setClient(uCClient);
        }
        if (this.mWebViewCallBack == null) {
            this.mWebViewCallBack = new WebViewLoadCallback(this, webClient);
        }
    }

    /**
     * Returns false when there is no web view or the query throws; the exception is logged
     * silently and reported under "e_uc_webview".
     */
    public final boolean canGoBackInHistory() {
        boolean result = false;
        if (this.mWebView != null) {
            try {
                result = this.mWebView.canGoBack();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
        return result;
    }

    /**
     * Negative steps ask about going back and positive steps about going forward; failures give
     * false, as in canGoBackInHistory.
     */
    public final boolean canGoBackOrForwardBy(int steps) {
        boolean result = false;
        if (this.mWebView != null) {
            try {
                result = this.mWebView.canGoBackOrForward(steps);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
        return result;
    }

    public final void goBack() {
        if (this.mWebView != null) {
            // The load callback runs before the navigation and has already run if goBack then
            // throws.
            if (this.mWebViewCallBack != null) {
                this.mWebViewCallBack.onUrlLoading();
            }
            try {
                this.mWebView.goBack();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // With interceptScroll off, each new touch asks the parent not to intercept; Android
        // clears that request when a gesture ends, so it is renewed on every down event.
        if (!this.interceptScroll && event.getAction() == android.view.MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Resumes the page's timers and media when its window comes back. */
    public final void resumeWeb() {
        if (this.mWebView != null) {
            try {
                this.mWebView.onResume();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
    }

    /** Runs a "javascript:" url in the page. */
    public final void loadJavascript(String script) {
        // This leaves mCurrentUrl and the load callback alone, skips empty scripts and, unlike
        // loadUrl, does not catch exceptions from the web view.
        if (this.mWebView != null && !StringUtils.isEmpty(script)) {
            this.mWebView.loadUrl(script);
        }
    }

    /** Loads the current page again. */
    public final void reload() {
        if (this.mWebView != null) {
            this.mWebView.reload();
        }
    }

    /** Stops the page's loading. */
    public final void stopLoading() {
        if (this.mWebView != null) {
            this.mWebView.stopLoading();
        }
    }

    /** Pauses the page while its window is covered. */
    public final void pauseWeb() {
        onPause();
    }

    /**
     * The window holding the widget is gone for good: the page stops calling back into the shell
     * and the web view is released.
     */
    public final void onWindowHidden() {
        // Unregistering first stops JavaScript commands and setting changes from reaching a web
        // view that is being destroyed.
        unregisterJsCallbacks();
        destroyWebView();
    }

    public final void onPause() {
        if (this.mWebView != null) {
            try {
                this.mWebView.onPause();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
    }

    public final void loadUrl(String url) {
        // Empty urls are ignored. The "http" prefix also matches "https", so only web urls update
        // mCurrentUrl and notify the callback; "javascript:" or "file:" urls load without either.
        if (this.mWebView != null && !StringUtils.isEmpty(url)) {
            if (url.startsWith("http") || url.startsWith("https")) {
                this.mCurrentUrl = url;
                if (this.mWebViewCallBack != null) {
                    this.mWebViewCallBack.onUrlLoading();
                }
            }
            try {
                this.mWebView.loadUrl(url);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
    }

    /**
     * Loads without loadUrl's empty check, mCurrentUrl update or load callback; failures are still
     * caught and reported.
     */
    public final void loadUrlDirect(String url) {
        if (this.mWebView != null) {
            try {
                this.mWebView.loadUrl(url);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
            }
        }
    }

    /**
     * Detaches the web view, announces the destruction synchronously while the view still exists,
     * then pauses and destroys it, which also clears its mIsAlive. Any exception here is dropped
     * without a report.
     */
    public final void destroyWebView() {
        if (this.mWebView != null) {
            try {
                if (this.mWebView.getParent() != null) {
                    ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
                }
                Message msg = Message.obtain();
                msg.what = MsgIds.WEB_WIDGET_DESTROYED;
                msg.obj = this;
                MessageSender.getInstance().sendMessageSync(msg);
                this.mWebView.onPause();
                this.mWebView.destroy();
            } catch (Exception e) {
            }
        }
    }

    public final void showLoadingView() {
        if (this.mLoadingView != null && this.mLoadingView.getVisibility() != View.VISIBLE) {
            this.mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoadingView() {
        if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds this widget as a receiver of shell commands on the system callback and as a listener
     * for setting changes, which webSettingChange then applies to this web view.
     */
    public final void registerJsCallbacks() {
        if (this.mSystemJsCallBack != null) {
            this.mSystemJsCallBack.registerShellJsCommendInterFace(this);
        }
        WebViewSettingHelper.getInstance().addListener(this);
    }

    public final void unregisterJsCallbacks() {
        if (this.mSystemJsCallBack != null) {
            this.mSystemJsCallBack.unregisterShellJsCommendInterFace(this);
        }
        WebViewSettingHelper.getInstance().removeListener(this);
    }

    @Override
    public final String onInvoke(String extensionName, String packageName, String commendName, String[] params, String pageUrl) {
        // Only the command, its params and the page url are used; the extension and package names
        // are ignored, and the window id is this widget's.
        return invokeJsCommand(commendName, params, pageUrl, this.mId);
    }

    @Override
    public final String shellJsCommand(String commendName, String[] params) {
        if ("shell.jsdk.bridge".equals(commendName)) {
            // A bridge call must carry exactly four params: the real command and its three
            // arguments, sent with source "JS-SDK". For example, ["share", "a", "b", "c"] becomes
            // command "share" with ["a", "b", "c"]; any other count returns an empty string.
            return params.length != 4 ? "" : invokeJsCommand(params[0], java.util.Arrays.copyOfRange(params, 1, 4), "JS-SDK", this.mId);
        } else {
            // Other commands run through JsCommonHelper with the current url and this widget's id.
            return JsCommonHelper.getInstance().executeJsCommand(commendName, params, this.mCurrentUrl, this.mId);
        }
    }

    @Override
    public final String syncShellJsCommand(String commendName, String[] params) {
        return JsCommonHelper.getInstance().syncExecuteJsCommand(commendName, params, this.mCurrentUrl);
    }

    /**
     * Sends the command as a synchronous message whose object maps "params" to the request and
     * "result" to a second Params for the answer. Both are pooled: the request is recycled once
     * the send returns, and the answer after its JS_RESULT string is read.
     */
    private String invokeJsCommand(String commendName, String[] params, String pageUrl, int windowId) {
        Params args = Params.obtain();
        Params values = Params.obtain();
        args.put(ParamKeys.JS_COMMAND, commendName);
        args.put(ParamKeys.JS_ARGS, params);
        args.put(ParamKeys.JS_SOURCE, pageUrl);
        args.put(ParamKeys.WINDOW_ID, this.mId);
        args.put(ParamKeys.PAGE_URL, this.mCurrentUrl);
        Message msg = Message.obtain();
        msg.what = MsgIds.WEB_WIDGET_JS_INVOKE;
        msg.arg1 = windowId;
        Map<String, Object> data = new HashMap();
        data.put("params", args);
        data.put("result", values);
        msg.obj = data;
        // The handler writes the command's result into the "result" params.
        MessageSender.getInstance().sendMessageSync(msg);
        args.recycle();
        String result = (String) values.get(ParamKeys.JS_RESULT);
        values.recycle();
        return result;
    }

    @Override
    public final void webSettingChange(WebViewSettings settings) {
        WebViewSettingHelper.getInstance().applySettings(settings, this.mWebView);
    }

    /**
     * Does nothing and returns false when there is no web view, the core type is 2 or no custom
     * view callback is held. Otherwise it notifies the callback and CustomViewHelper, then clears
     * the callback, so a second call returns false.
     */
    public final boolean closeCustomView() {
        if (this.mWebView == null || this.mWebView.getCurrentViewCoreType() == 2 || this.mCustomViewCallback == null) {
            return false;
        }
        this.mCustomViewCallback.onCustomViewHidden();
        CustomViewHelper.onCustomViewHidden();
        this.mCustomViewCallback = null;
        return true;
    }

    public final void onThemeChange() {
        // No null check is made here: both views are created in the constructor and never cleared
        // in this class.
        this.mLoadingView.onThemeChange();
        this.mErrorView.onThemeChange();
    }

    /**
     * Notified by loadUrl for web urls and by goBack, just before the web view navigates.
     */
    public interface WebViewCallBack {
        void onUrlLoading();
    }
}
