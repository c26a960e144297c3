/*
 * Base class for the search screens. The constructor stores the search type, params, platform
 * helper and callback, registers the window for SEARCH_EVENT notifications and then calls
 * initWindow. Subclasses build their views through the init and add hooks. showUrl then swaps the
 * hotword and history lists for the web widget and loads the address. Links followed in the result
 * page and back presses leave through the callback, touches mark the web widget as touched by the
 * user, and keyboard focus is set in two posted steps through SearchFocusRunnable.
 */
package com.uc.infoflow.business.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.DefaultWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.WindowParams;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.search.history.HistoryListView;
import com.uc.infoflow.business.search.hotword.HotwordListView;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.webcontent.webclient.BaseWebChromeClient;
import com.uc.infoflow.webcontent.webclient.BaseWebViewClient;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebChromeClient;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebViewClient;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.util.base.string.StringUtils;

public abstract class AbstractSearchWindow extends DefaultWindow implements IUiObserver {
    public SearchInputView searchInputView;
    public HistoryListView historyView;
    public HotwordListView recommendView;
    /**
     * Shared with the listeners and runnables of this package, which call it directly; subclasses
     * assign it again after this constructor returns.
     */
    public ISearchViewCallBack callback;
    protected AppPlatform contextHelper;
    /**
     * Passed to the history and hotword lists when they are built.
     */
    protected int searchType;
    protected WebWidget webWidget;
    protected WindowParams windowParams;

    public AbstractSearchWindow(Context context, ISearchViewCallBack callback, int searchType, WindowParams params, AppPlatform contextHelper) {
        super(context, callback, AbstractWindow.WindowLayerType.USE_ALL_LAYER);
        this.searchType = searchType;
        this.windowParams = params;
        this.contextHelper = contextHelper;
        this.callback = callback;
        // initWindow runs inside this constructor, before any subclass constructor has set its own
        // fields such as sourceTag, so an override reached from it sees those fields as null or
        // zero.
        NotificationCenter.getInstance().register(this, NotificationIds.SEARCH_EVENT);
        initWindow();
    }

    protected final void initWebView() {
        this.webWidget = new WebWidget(getContext(), null, getWindowID(), (byte) 0);
        this.defaultToolBar.setVisibility(View.GONE);
        if (this.webWidget != null) {
            // Link clicks inside the result page go through SearchWebClient, so they leave this
            // window through the callback instead of loading in place.
            // The page's title and progress are not shown, so the chrome client gets the default
            // hooks; the system web view has no UC extension client.
            this.webWidget.setClients(new InfoFlowWebViewClient(this.webWidget, new SearchWebClient()), new InfoFlowWebChromeClient(this.webWidget, new BaseWebChromeClient(), null, getContext(), (FrameworkWindow) this.windowParams, null), null);
        }
    }

    public final void initHistoryView() {
        // The window passes itself as the IUiObserver of the list; the hotword list below is built
        // the same way.
        this.historyView = new HistoryListView(getContext(), this.searchType, this);
    }

    public final void initRecommendView() {
        this.recommendView = new HotwordListView(getContext(), this.searchType, this);
    }

    public void showUrl(String url) {
        // A null widget or an empty address does nothing. The lists are hidden only while the
        // widget is not yet shown, so later searches just load the new address into the visible
        // widget.
        if (this.webWidget != null && !StringUtils.isEmpty(url)) {
            if (!this.webWidget.isShown()) {
                this.webWidget.setVisibility(View.VISIBLE);
                if (this.historyView != null) {
                    this.historyView.setVisibility(View.GONE);
                }
                if (this.recommendView != null) {
                    this.recommendView.setVisibility(View.GONE);
                }
            }
            this.webWidget.loadUrl(url);
        }
    }

    public final void focusInputDelayed() {
        // SearchFocusRunnable then posts the keyboard after another 100 ms, so the keyboard is
        // requested about 150 ms after this call; searchInputView must be set by then.
        postDelayed(new SearchFocusRunnable(this), 50);
    }

    public final void hideSoftInput() {
        if (this.searchInputView != null) {
            AppPlatform.hideSoftInput(getContext(), this.searchInputView);
            SearchInputView searchInputView = this.searchInputView;
            searchInputView.hideKeyboard();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.webWidget != null) {
            // Set on every touch anywhere in the window, before the event is dispatched, and never
            // cleared here.
            this.webWidget.userTouched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // The base class handles the state first; state 7 is then also passed to the web widget
        // when it exists.
        if (state == (byte) 7 && this.webWidget != null) {
            this.webWidget.onWindowHidden();
        }
    }

    public abstract void initInputView();

    /**
     * Empty by default; subclasses add the web widget to their own layout here.
     */
    protected void addWebViewToContent() {
    }

    public abstract void addHistoryView();

    public abstract void addRecommendView();

    /**
     * Empty by default; subclasses report the back press with the current query.
     */
    protected void notifyBack() {
    }

    // Links opened from the search results are handed to the callback.
    private final class SearchWebClient extends BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrl(String url) {
            // callback is read without a null check, so it must be set whenever a page link can be
            // followed; returning true keeps the web view from loading the link itself.
            AbstractSearchWindow.this.callback.openUrl(url);
            return true;
        }
    }
}
