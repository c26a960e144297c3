/*
 * Displays one article in its own web window, with the article's card drawn above the page.
 * onArticleDataCallback is the entry point: it maps meta types 45 and 44 to the large and regular
 * micro-news card types, calls showArticle, and a second later posts ShowChannelTask. showArticle
 * builds and pushes a WebWindow, binds a card from CardFactory into the window's scroll layout,
 * offsets the web widget below it and defers the page load. UI actions are handled for two ids and
 * then passed to the observer given to the constructor, while window events stop playback, report
 * reads and pop the window on Back.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleDataCallback;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowTypes;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.article.ArticleImageGridCard;
import com.uc.infoflow.channel.widget.article.ArticleVideoView;
import com.uc.infoflow.channel.widget.article.BaseArticleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.card.CardFactory;
import com.uc.infoflow.webcontent.webclient.BaseWebChromeClient;
import com.uc.infoflow.webcontent.webclient.BaseWebViewClient;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebChromeClient;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebViewClient;
import com.uc.infoflow.webcontent.webwindow.WebErrorRunnable;
import com.uc.infoflow.webcontent.webwindow.WebWindow;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebView;

public final class ArticleSubscriber extends EmptyWindowCallbacks implements IInfoFlowArticleDataCallback, INotify, IUiObserver {
    private Context mContext;
    FrameworkWindow windowManager;
    private AppPlatform windowParams;
    IUiObserver observer;
    private AbstractInfoFlowCard channelCard;
    /**
     * Replaced on every showArticle call; the web clients and handleAction read this field when
     * they run, so they always act on the newest window.
     */
    WebWindow webWindow;
    private Article article;
    long channelId;

    public final class UrlLoadingClient extends BaseWebViewClient {
        /**
         * Every URL the page tries to open is wrapped in a UrlRequest and sent as framework
         * message reservedId20, and true is returned so the load counts as handled by this client.
         */
        @Override
        public final boolean shouldOverrideUrl(String url) {
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.url = url;
            Message msg = Message.obtain();
            msg.what = MsgIds.reservedId20;
            msg.obj = urlRequest;
            MessageSender.getInstance().sendMessage(msg);
            return true;
        }

        /**
         * After the base handling, the error view for the current web window is posted to the UI
         * thread with a 100 ms delay instead of being run inline.
         */
        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            WebWindow webWindow = ArticleSubscriber.this.webWindow;
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new WebErrorRunnable(webWindow), 100L);
        }
    }

    private final class TitleClient extends BaseWebChromeClient {
        private TitleClient() {
        }

        /**
         * If the window has no card height yet (scrollHeight 0 or below), it is taken from the
         * scroll layout's current height; a script that adds top padding to the page body is
         * injected only when the web widget exists and that height is positive.
         */
        @Override
        public final void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (ArticleSubscriber.this.webWindow != null) {
                WebWindow webWindow = ArticleSubscriber.this.webWindow;
                if (webWindow.scrollHeight <= 0) {
                    webWindow.scrollHeight = ResTools.pxToDpI(webWindow.scrollLayout.getHeight());
                }
                if (webWindow.webWidget != null && webWindow.scrollHeight > 0) {
                    webWindow.webWidget.loadUrl(String.format("javascript:(function(){ document.body.style.paddingTop += '%spx'})();", new Object[]{Integer.valueOf(ResTools.pxToDpI(webWindow.scrollHeight))}));
                    new StringBuilder("setPadding ").append(ResTools.pxToDpI(webWindow.scrollHeight));
                }
            }
        }
    }

    /**
     * Ids 435 and 565 get local handling first, then every action, these two included, goes to the
     * constructor's observer, whose answer is returned.
     */
    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            case 435:
                // Replays a short drag on the web widget, offset by the card header height
                WebWindow webWindow = this.webWindow;
                if (!(webWindow.webWidget.mWebView == null || webWindow.webWidget.mWebView.getCoreView() == null)) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    float deviceWidth = (float) (HardwareUtil.getDeviceWidth() / 2);
                    float deviceHeight = (float) (HardwareUtil.getDeviceHeight() / 2);
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis + 10, MotionEvent.ACTION_DOWN, deviceWidth, deviceHeight, 0);
                    webWindow.webWidget.dispatchTouchEvent(obtain);
                    obtain.recycle();
                    // The move goes upward by the part of the header still on screen plus 5 dp:
                    // with scrollHeight 600, scrollY 100 and 5 dp at 15 px, the touch moves from y
                    // 1000 to 485. All three events share one down time and an event time 10 ms
                    // later.
                    deviceHeight -= (float) ((webWindow.scrollHeight - webWindow.scrollLayout.getScrollY()) + ResTools.dpToPxI(5.0f));
                    obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis + 10, MotionEvent.ACTION_MOVE, deviceWidth, deviceHeight, 0);
                    webWindow.webWidget.dispatchTouchEvent(obtain);
                    obtain.recycle();
                    // The sequence ends with ACTION_CANCEL rather than ACTION_UP.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis + 10, MotionEvent.ACTION_CANCEL, deviceWidth, deviceHeight, 0);
                    webWindow.webWidget.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                break;
            // Reports a micro-news stat with the id and channel id of the article in params, so
            // params must carry an article here.
            case 565:
                Article article = (Article) params.get(ParamKeys.ARTICLE);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMicroNews(article.getId(), "0", "1", article.channelId);
                break;
        }
        return this.observer.handleAction(actionId, params, result);
    }

    @Override
    public final void notify(Notification2 notification2) {
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow abstractWindow, int keyCode, KeyEvent keyEvent) {
        // Only the release of Back is consumed, and
        // it pops the window with animation. Other keys get the default handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onWindowKeyEvent(abstractWindow, keyCode, keyEvent);
        }
        this.windowManager.popWindow(true);
        return true;
    }

    /**
     * States 1 and 2 stop a video card's playback when its video widget exists, or turn GIF
     * autoplay off on an image grid card before calling autoPlayGif; other card types are left
     * alone. State 7 reports an article read; any other state is ignored.
     */
    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte b) {
        switch (b) {
            case (byte) 1:
            case (byte) 2:
                if (this.channelCard instanceof ArticleVideoView) {
                    ArticleVideoView articleVideoView = (ArticleVideoView) this.channelCard;
                    if (articleVideoView.videoWidget != null) {
                        articleVideoView.videoWidget.stopPlayback();
                        return;
                    }
                    return;
                } else if (this.channelCard instanceof ArticleImageGridCard) {
                    ((ArticleImageGridCard) this.channelCard).autoPlayEnabled = false;
                    ((ArticleImageGridCard) this.channelCard).autoPlayGif();
                    return;
                } else {
                    return;
                }
            case (byte) 7:
                InfoFlowStatReporter.getInstance().reportArticleRead();
                return;
            default:
                return;
        }
    }

    /**
     * Registers for ARTICLE_WINDOW_EVENT notifications; notify has an empty body, so they do
     * nothing here.
     */
    public ArticleSubscriber(Context context, FrameworkWindow frameworkWindow, AppPlatform appPlatform, IUiObserver observer) {
        this.mContext = context;
        this.windowManager = frameworkWindow;
        this.windowParams = appPlatform;
        this.observer = observer;
        NotificationCenter.getInstance().register(this, NotificationIds.ARTICLE_WINDOW_EVENT);
    }

    /**
     * Only framework windows have a window behind them; any other view yields null.
     */
    @Override
    public final View onGetViewBehind(View view) {
        return view instanceof AbstractWindow ? this.windowManager.getWindowBehind((AbstractWindow) view) : null;
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        this.windowManager.popWindow(animated);
    }

    /**
     * Clients are attached and the window type set before the push; the card is built and measured
     * after it, and the page itself loads in ArticleLoadTask 200 ms later on the UI thread.
     */
    final void showArticle(Article article) {
        this.webWindow = new WebWindow(this.mContext, this, this);
        InfoFlowWebChromeClient chromeClient = new InfoFlowWebChromeClient(this.webWindow.getWebWidget(), new TitleClient(), this, this.mContext, this.windowManager, this.windowParams);
        InfoFlowWebViewClient viewClient = new InfoFlowWebViewClient(this.webWindow.getWebWidget(), new UrlLoadingClient());
        this.webWindow.getWebWidget().setClients(viewClient, chromeClient, null);
        this.webWindow.setWindowType(WindowTypes.ARTICLE);
        this.windowManager.pushWindow(this.webWindow, true);
        this.article = article;
        // The card class depends on article.getCardType(), so a card type set by
        // onArticleDataCallback must already be in place. BaseArticleView cards get clicks
        // disabled before data is bound and max lines updated after bind at position 0.
        this.channelCard = CardFactory.createCard(article.getCardType(), this.mContext, this);
        if (this.channelCard instanceof BaseArticleView) {
            ((BaseArticleView) this.channelCard).disableClick();
        }
        this.channelCard.setCardData(article);
        this.channelCard.bind(0, article);
        if (this.channelCard instanceof BaseArticleView) {
            ((BaseArticleView) this.channelCard).updateMaxLines();
        }
        if (this.channelCard instanceof ArticleImageGridCard) {
            ArticleImageGridCard imageGridCard = (ArticleImageGridCard) this.channelCard;
            // Image grid cards whose article is outside channel 10276 get slots cleared, views
            // hidden, grid reset and images bound again; a card without an article is skipped by
            // the inner check.
            if ((imageGridCard.article != null ? imageGridCard.article.channelId : -1L) != 10276L) {
                if (imageGridCard.article != null) {
                    imageGridCard.slots.clear();
                    imageGridCard.hideAll();
                    imageGridCard.resetGrid();
                    imageGridCard.bindImages(true);
                }
            }
        }
        WebWindow webWindow = this.webWindow;
        View view = this.channelCard;
        webWindow.scrollLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
        webWindow.scrollLayout.addView(view, layoutParams);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the layout is measured up to the device
        // width and twice the device height; the card's measured height is then fixed into its
        // layout params.
        webWindow.scrollLayout.measure(View.MeasureSpec.makeMeasureSpec(HardwareUtil.getDeviceWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(HardwareUtil.getDeviceHeight() * 2, Integer.MIN_VALUE));
        layoutParams.height = view.getMeasuredHeight();
        view.setLayoutParams(layoutParams);
        // scrollHeight and the web widget's top margin both take the scroll layout's measured
        // height, title bar margin included, so the page begins just below the card; TitleClient
        // and action 435 rely on this scrollHeight.
        webWindow.scrollHeight = webWindow.scrollLayout.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) webWindow.webWidget.getLayoutParams();
        layoutParams2.topMargin = webWindow.scrollLayout.getMeasuredHeight();
        webWindow.webWidget.setLayoutParams(layoutParams2);
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ArticleLoadTask(this, article), 200);
    }

    /**
     * True only for a non-null article whose meta type is 44 or 45, the two types
     * onArticleDataCallback maps to card types.
     */
    public static boolean isInfoArticle(Article article) {
        if (article == null || !(article.getMeta().type == 44 || article.getMeta().type == 45)) {
            return false;
        }
        return true;
    }

    /**
     * A null article is ignored, and types other than 44 and 45 keep their own card type.
     */
    @Override
    public final void onArticleDataCallback(Article article) {
        if (article != null) {
            this.article = article;
            if (article.getMeta().type == 45) {
                article.cardType = CardType.MICRO_NEWS_LARGE_CARD;
            } else if (article.getMeta().type == 44) {
                article.cardType = CardType.MICRO_NEWS_CARD;
            }
            showArticle(article);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ShowChannelTask(this), 1000);
        }
    }
}
