/*
 * Opens article and other URLs in InfoFlowWebWindow instances and then serves them, routing
 * dispatcher messages, UI actions (share, favourite, comment, copy link, follow) and notifications
 * to whichever window is current. currentWindow is set and cleared by onWindowStateChange, and
 * most methods read it. Per-window extras keyed by URL carry ArticleInfo and UserInfo between
 * openWebWindow, the clients and the action handlers. openWebWindow attaches three inner clients
 * to each window: one serves offline, preloaded or proxied responses and blocks ad patterns, one
 * records load timings in the PageStatistics singleton, and one passes titles on. Going back may
 * return to a channel or to a calling app.
 */
package com.uc.infoflow.webcontent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.base.net.SyncHttpClient;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.push.PushUtils;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.system.state.PvState;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.NovelHandler;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowStyles;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.JsApiJsInvoker;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.preload.PreloadManager;
import com.uc.infoflow.base.preload.TemplatePreloader;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.service.TaoBaoPlugService;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.freeflow.FreeFlowUnicomController;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.SharePlatformList;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.infoflow.channel.controller.ChannelController;
import com.uc.infoflow.model.ExtUrlHandler;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.adblock.AdBlockRuleManager;
import com.uc.infoflow.webcontent.webclient.BaseWebChromeClient;
import com.uc.infoflow.webcontent.webclient.BaseWebController;
import com.uc.infoflow.webcontent.webclient.BaseWebViewClient;
import com.uc.infoflow.webcontent.webclient.BaseWebViewEventListener;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebChromeClient;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebViewClient;
import com.uc.infoflow.webcontent.webclient.WebViewEventProxy;
import com.uc.infoflow.webcontent.webwindow.IndexedRunnable;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.PopupWebWindow;
import com.uc.infoflow.webcontent.webwindow.ViewHolder;
import com.uc.infoflow.webcontent.webwindow.WeMediaBigTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebViewSettingHelper;
import com.uc.infoflow.webcontent.webwindow.WebViewSettings;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.infoflow.webcontent.webwindow.video.WebWindowListener;
import com.uc.infoflow.webcontent.webwindow.video.WindowListenerFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCSettings;
import com.wa.base.wa.WaBody;
import com.wa.base.wa.WaEntry;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoFlowWebViewController extends BaseWebController implements IDefaultWindowCallBacks, IUiObserver {
    /**
     * Set when a favourite tap first had to ask for login; notify completes the add when the
     * account-state notification arrives for an article page, then clears it.
     */
    private boolean pendingFavoriteAdd;
    /** The download confirmation shown for a file link (DownloadStartListener). */
    ConfirmDialog loadingDialog;
    /**
     * The InfoFlowWebWindow in front. Window states 0 and 2 assign it and state 7 clears it when
     * that window leaves. Most handlers do nothing while it is null.
     */
    InfoFlowWebWindow currentWindow;
    /**
     * Created lazily by getHandler on the main looper; it runs pageFinishedTask.
     */
    private Handler mHandler;
    private final String TAG = "InfoFlowWebViewController";
    boolean initialized = false;
    /**
     * pageId of the last opened request, reported through statPageLeave when a window reports
     * state 6.
     */
    private int lastPageId = 0;
    /**
     * One instance is kept so that removeCallbacks in onPageFinished can find the earlier post of
     * the same runnable.
     */
    Runnable pageFinishedTask;
    private BizCustomManager bizCustomManager;
    public SharePlatformList shareManager;
    private ThirdPartyBackHelper thirdPartyBackHelper;
    /**
     * Runs JS in web views by web id and holds the image-viewer state (webInfo, imageRect,
     * pendingLoad) that handleMessage reads and resets.
     */
    private WebJsBridge jsBridge;

    /**
     * Builds the handler on first use and reuses it afterwards; anything posted to it runs on the
     * main thread, whichever thread posted it.
     */
    private Handler getHandler() {
        if (this.mHandler == null) {
            this.mHandler = new NovelHandler(getClass().getName() + "7102", Looper.getMainLooper());
        }
        return this.mHandler;
    }

    /**
     * Registers for the account-state, foreground and article-info notifications that notify
     * handles. When the bridge's static resourcesLoaded flag is unset, it starts a
     * ResourceLoadTask for the bridge on a worker thread.
     */
    public InfoFlowWebViewController(ControllerEnvironment environment) {
        super(environment);
        this.pageFinishedTask = new PageFinishedTask(this);
        this.bizCustomManager = BizCustomManager.getInstance();
        this.shareManager = new SharePlatformList();
        this.thirdPartyBackHelper = new ThirdPartyBackHelper();
        NotificationCenter.getInstance().register(this, NotificationIds.ACCOUNT_STATE_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.ARTICLE_INFO_UPDATED);
        this.jsBridge = new WebJsBridge(this.mDispatcher, this.mWindowMgr);
        if (!WebJsBridge.resourcesLoaded) {
            WebJsBridge.resourcesLoaded = false;
            ThreadManager.execute(new ResourceLoadTask(this.jsBridge));
        }
    }

    /**
     * Runs once the network is connected after it was found broken: from then on the controller
     * counts as set up and later checks do nothing.
     */
    static void initialize(InfoFlowWebViewController host) {
        host.initialized = true;
    }

    /**
     * Dispatches on message.what. No branch returns early, so the message also reaches the current
     * window's listener at the end.
     */
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == MsgIds.OPEN_URL) {
            openWebWindow((UrlRequest) message.obj);
        } else if (what == MsgIds.UPDATE_ARTICLE_INFO) {
            onArticleInfoUpdated(message);
        } else if (what == MsgIds.UPDATE_WEMEDIA_INFO) {
            // Acts on the root window of stack 0, which need not be currentWindow. The UserInfo is
            // stored under that window's current URL, the we-media title is redrawn, and the
            // follow state is recorded for stats under the window's mId.
            if (message != null) {
                AbstractWindow window = this.mWindowMgr.getRootWindow(0);
                if (window instanceof InfoFlowWebWindow) {
                    InfoFlowWebWindow webWindow = (InfoFlowWebWindow) window;
                    if (message.obj instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) message.obj;
                        webWindow.putExtra(webWindow.webWidget.mCurrentUrl, "infoflow_wemedia_info", userInfo);
                        webWindow.refreshWeMediaTitle();
                        WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                    }
                }
            }
        } else if (what == MsgIds.SHOW_IMAGE_VIEWER) {
            // Expects a map holding src, webId and rect. When the current window is a web window,
            // both rect edges move down by its title bar height: top 100 and bottom 300 under a
            // 96-pixel bar become 196 and 396.
            if (message.obj != null && message.obj instanceof HashMap) {
                HashMap map = (HashMap) message.obj;
                if (map != null) {
                    String src = (String) map.get("src");
                    int webId = (Integer) map.get("webId");
                    Rect rect = (Rect) map.get("rect");
                    if (this.jsBridge.windowMgr.getCurrentWindow() instanceof InfoFlowWebWindow) {
                        int titleBarHeight = ((InfoFlowWebWindow) this.jsBridge.windowMgr.getCurrentWindow()).getTitleBarHeight();
                        rect.top += titleBarHeight;
                        rect.bottom = titleBarHeight + rect.bottom;
                    }
                    this.jsBridge.loadImages(webId, src, rect);
                }
            }
        } else if (what == MsgIds.IMAGE_SOURCES_READY) {
            // Builds the picture viewer's article once the page has reported its image URLs.
            // Nothing happens when the source list is empty or the bridge holds no webInfo.
            if (message.obj != null && message.obj instanceof HashMap) {
                WebJsBridge webJsBridge = this.jsBridge;
                HashMap map = (HashMap) message.obj;
                if (map != null) {
                    List sources = (List) map.get("src");
                    boolean update = (Boolean) map.get("update");
                    if (sources != null && sources.size() > 0 && !TextUtils.isEmpty(webJsBridge.webInfo)) {
                        int webId = (Integer) map.get("webId");
                        Message query = Message.obtain();
                        query.what = MsgIds.GET_WINDOW_ID;
                        query.arg1 = webId;
                        // The page's web id is turned into a window id by a synchronous dispatcher
                        // query, because windows are searched by window id below.
                        int windowId = (Integer) webJsBridge.msgDispatcher.sendMessageSync(query);
                        // Look through every window stack for the window that owns the web view
                        AbstractWindow window = null;
                        // The labelled break ends both loops at the first matching window in any
                        // stack. An InfoFlowWebWindow is compared by mId, any other window by
                        // getId().
                        search:
                        for (int stackIndex = 0; stackIndex < webJsBridge.windowMgr.getStackCount(); stackIndex++) {
                            for (AbstractWindow candidate = webJsBridge.windowMgr.getRootWindow(stackIndex); candidate != null;
                                    candidate = webJsBridge.windowMgr.getNextWindow(candidate)) {
                                if ((candidate instanceof InfoFlowWebWindow ? ((InfoFlowWebWindow) candidate).mId : candidate.getId()) == windowId) {
                                    window = candidate;
                                    break search;
                                }
                            }
                        }
                        if (window != null && window instanceof InfoFlowWebWindow) {
                            InfoFlowWebWindow webWindow = (InfoFlowWebWindow) window;
                            ArticleInfo articleInfo = (ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl,
                                    "infoflow_info");
                            ChannelArticle channelArticle;
                            Article article;
                            // When the window's ArticleInfo names an article found in the channel
                            // model, a copy of that Article is used. Otherwise a new blank Article
                            // carries only the images.
                            if (articleInfo != null && !TextUtils.isEmpty(articleInfo.articleId)
                                    && (channelArticle = InfoFlowChannelArticleModel.getInstance().findArticleById(articleInfo.channelId, articleInfo.articleId)) instanceof Article) {
                                article = ((Article) channelArticle).copy();
                            } else {
                                article = null;
                            }
                            if (article == null) {
                                article = new Article();
                            }
                            // Each reported source becomes an ArticleImage with its URL and an
                            // empty title and description, and the list is set on the article.
                            List pictures = new ArrayList<>(sources.size());
                            for (String source : (List<String>) sources) {
                                ArticleImage pictureItem = new ArticleImage();
                                pictureItem.url = source;
                                pictureItem.title = "";
                                pictureItem.description = "";
                                pictures.add(pictureItem);
                            }
                            article.setImages(pictures);
                            Message result;
                            // Opening needs a start index: the position of webInfo among the
                            // sources, or 0 if it is absent. With sources [a, b, c], webInfo b
                            // gives 1 and webInfo d gives 0. An update only passes the new article
                            // to the open viewer.
                            if (!update) {
                                int index = 0;
                                while (true) {
                                    if (index >= sources.size()) {
                                        index = 0;
                                        break;
                                    }
                                    if (((String) sources.get(index)).equals(webJsBridge.webInfo)) {
                                        break;
                                    }
                                    index++;
                                }
                                result = Message.obtain();
                                result.obj = article;
                                result.arg1 = 4;
                                result.arg2 = index;
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("rect", webJsBridge.imageRect);
                                result.setData(bundle);
                                result.what = MsgIds.OPEN_PICTURE_VIEWER;
                            } else {
                                result = Message.obtain();
                                result.obj = article;
                                result.what = MsgIds.UPDATE_PICTURE_VIEWER;
                            }
                            webJsBridge.msgDispatcher.sendMessageDelayed(result, 0L);
                        }
                    }
                }
            }
        } else if (what == MsgIds.LOAD_MORE_IMAGES) {
            if (this.currentWindow != null) {
                int webId = this.currentWindow.getWebWidget().mId;
                // pendingLoad lets only one load-more request run at a time. RESET_IMAGE_LOADING
                // and window states 1 and 7 clear it. The restore script runs before the load-more
                // script.
                if (!this.jsBridge.pendingLoad) {
                    this.jsBridge.pendingLoad = true;
                    this.jsBridge.runJs(webId, "window.UC_PICB_COMMON_LOADMORE_IMGS_RESTORE_WEBINFO_Fn()");
                    this.jsBridge.runJs(webId, "window.UC_PICB_COMMON_LOADMORE_IMGS_Fn()");
                }
            }
        } else if (what == MsgIds.REQUEST_IMAGE_SOURCES) {
            if (this.currentWindow != null) {
                this.jsBridge.runJs(this.currentWindow.getWebWidget().mId, "window.UC_PICB_GET_IMG_SOURCE_Fn(false, true)");
            }
        } else if (what == MsgIds.RESET_IMAGE_LOADING && this.currentWindow != null) {
            this.jsBridge.pendingLoad = false;
        }
        // Runs after whichever branch above was taken, so the window listener sees each message
        // this controller handles, OPEN_URL included.
        if (this.currentWindow != null && this.currentWindow.windowListener != null) {
            this.currentWindow.windowListener.handleMessage(message);
        }
    }

    /**
     * Merges a new ArticleInfo into the root window of stack 0. The old info's extraContent and
     * redirectUrl are kept unless the window's bizType is iflow_video_hide. Avatar, menu, page
     * visibility and listeners are then refreshed. The account state goes to the page whenever
     * that root is an InfoFlowWebWindow, even if obj is no ArticleInfo.
     */
    private void onArticleInfoUpdated(Message message) {
        if (message != null) {
            AbstractWindow window = this.mWindowMgr.getRootWindow(0);
            if (window instanceof InfoFlowWebWindow) {
                InfoFlowWebWindow webWindow = (InfoFlowWebWindow) window;
                if (message.obj instanceof ArticleInfo) {
                    ArticleInfo articleInfo = (ArticleInfo) message.obj;
                    ArticleInfo oldInfo = (ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl, "infoflow_info");
                    if (oldInfo != null && articleInfo != null && !"iflow_video_hide".equals(webWindow.webContentData != null ? webWindow.webContentData.bizType : "")) {
                        articleInfo.extraContent = oldInfo.extraContent;
                        articleInfo.redirectUrl = oldInfo.redirectUrl;
                    }
                    webWindow.putExtra(webWindow.webWidget.mCurrentUrl, "infoflow_info", articleInfo);
                    ArticleInfo savedInfo = (ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl, "infoflow_info");
                    if (savedInfo != null) {
                        List images = savedInfo.images;
                        if (images != null && images.size() > 0) {
                            // The first image's URL becomes the avatar, and only a
                            // WeMediaBigTitleBar takes it.
                            ViewHolder titleBarContainer = webWindow.viewHolder;
                            String url = ((ImageInfo) images.get(0)).url;
                            if (titleBarContainer.titleBar != null && titleBarContainer.titleBar instanceof WeMediaBigTitleBar) {
                                ((WeMediaBigTitleBar) titleBarContainer.titleBar).setAvatarUrl(url);
                            }
                        }
                    }
                    webWindow.updateMenu(false);
                    webWindow.setPageShowable(shouldShowPage(webWindow));
                    sendArticleInfoUpdate(webWindow.webWidget.mCurrentUrl);
                    // mFrom 2, which openWebWindow sets for typeCode 61, starts a read timer that
                    // records this article as a push item.
                    if (webWindow.getWebWidget().mFrom == 2) {
                        ArticleStatManager statManager = ArticleStatManager.getInstance();
                        if (articleInfo != null && !StringUtils.isEmpty(articleInfo.articleId)) {
                            statManager.readStartTime = System.currentTimeMillis();
                            statManager.currentReadItem = ArticleStatManager.buildPushItem(articleInfo, true);
                        }
                    }
                }
                notifyAccountState(true);
            }
        }
    }

    /**
     * Answers synchronous queries. OPEN_URL opens a window and returns null. The URL and title
     * queries return null when no web window is current.
     */
    @Override
    public final Object handleMessageSync(Message message) {
        String result = null;
        if (message.what == MsgIds.OPEN_URL) {
            openWebWindow((UrlRequest) message.obj);
        } else if (message.what == MsgIds.GET_CURRENT_URL) {
            result = this.currentWindow != null ? this.currentWindow.webWidget.mCurrentUrl : null;
        } else if (message.what == MsgIds.GET_CURRENT_TITLE && this.currentWindow != null) {
            result = this.currentWindow.getTitle();
        } else if (message.what == MsgIds.MSG_GET_CHAT_INPUT_COLOR) {
            // The comment input takes the place of the article's toolbar, in the toolbar's colour.
            return Long.valueOf(ResTools.getColor("default_white"));
        }
        return result;
    }

    @Override
    public final WebWidget getWebWidget() {
        if (this.currentWindow != null) {
            return this.currentWindow.getWebWidget();
        }
        return null;
    }

    /**
     * Opens url in a new web window through openWebWindow; an empty or null url does nothing.
     */
    private void loadUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.url = url;
            openWebWindow(urlRequest);
        }
    }

    /**
     * Nothing is done when the URL is empty or when ExtUrlHandler handles the request (returns
     * true).
     */
    private void openWebWindow(UrlRequest urlRequest) {
        if (urlRequest != null && !StringUtils.isEmpty(urlRequest.url) && !(urlRequest != null && !TextUtils.isEmpty(urlRequest.url) && new ExtUrlHandler(this.mDispatcher).handleUrl(urlRequest, null))) {
            this.lastPageId = urlRequest.pageId;
            BizCustomConfig bizConfig = BizCustomManager.resolveBizConfig(urlRequest.url);
            // A pageId of 0 leaves the config's own pageId in place.
            if (bizConfig != null && urlRequest.pageId != 0) {
                bizConfig.pageId = String.valueOf(urlRequest.pageId);
            }
            if (bizConfig != null && "iflow_video_hide".equals(bizConfig.bizType)) {
                if (!urlRequest.url.contains("ignore_video=1")) {
                    urlRequest.url += "&ignore_video=1";
                }
                if (!urlRequest.url.contains("from_comments=1")) {
                    urlRequest.url += "&from_comments=1";
                }
            }
            // The factory may return null; the window constructor then gets this controller in the
            // listener's place.
            WebWindowListener extension = WindowListenerFactory.create(this.mServiceContext, bizConfig, this);
            InfoFlowWebWindow webWindow = new InfoFlowWebWindow(this.mContext, this, extension == null ? this : extension, this.mPanelManager, bizConfig, extension);
            // Each web widget gets its own trio of client proxies wrapping this file's inner
            // classes, and each inner class holds the window only weakly.
            InfoFlowWebViewClient clientProxy = new InfoFlowWebViewClient(webWindow.getWebWidget(), new ArticleWebViewClient(webWindow));
            InfoFlowWebChromeClient chromeProxy = new InfoFlowWebChromeClient(webWindow.getWebWidget(), new TitleChromeClient(), this, this.mContext, this.mWindowMgr, this.appPlatform);
            WebViewEventProxy eventProxy = new WebViewEventProxy(webWindow.getWebWidget(), new ArticleWebViewStatListener(webWindow));
            webWindow.webWidget.setClients(clientProxy, chromeProxy, eventProxy);
            DownloadStartListener downloadListener = new DownloadStartListener(this, webWindow);
            WebWidget webWidget = webWindow.webWidget;
            // The download listener is attached only when the widget has a web view.
            if (webWidget.mWebView != null) {
                webWidget.mWebView.setDownloadListener(downloadListener);
            }
            // originalUrl keeps the URL before getUrlAfterCpp rewrites it and before the union
            // free-flow state turns it into a proxy URL. Copy-link and share use originalUrl.
            webWindow.originalUrl = urlRequest.url;
            urlRequest.url = UcParamUtil.getUrlAfterCpp(urlRequest.url);
            if (ChannelUtils.isUnionFreeState()) {
                urlRequest.url = NetworkUtil.toProxyUrl(urlRequest.url);
            }
            // The extras below are keyed by the rewritten URL, the same string later passed to
            // webWindow.loadUrl. Later code reads them back with the widget's current URL.
            if (urlRequest != null) {
                if (urlRequest.obj != null && urlRequest.obj instanceof HashMap) {
                    Object articleObj = ((HashMap) urlRequest.obj).get("infoflow_info");
                    if (articleObj instanceof ArticleInfo) {
                        webWindow.putExtra(urlRequest.url, "infoflow_info", (ArticleInfo) articleObj);
                    }
                    Object weMediaObj = ((HashMap) urlRequest.obj).get("infoflow_wemedia_info");
                    if (weMediaObj instanceof UserInfo) {
                        webWindow.putExtra(urlRequest.url, "infoflow_wemedia_info", (UserInfo) weMediaObj);
                    }
                } else if (urlRequest.obj != null && urlRequest.obj instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) urlRequest.obj;
                    userInfo.userId = 8;
                    webWindow.putExtra(urlRequest.url, "infoflow_wemedia_info", userInfo);
                }
                // A display type below 0 is not stored.
                int displayType = WebContentHelper.getDisplayType(urlRequest);
                if (displayType >= 0) {
                    webWindow.putExtra(urlRequest.url, WebContentHelper.KEY_DISPLAY_TYPE, Integer.valueOf(displayType));
                }
            }
            // Called with the new window, so it releases that window's content when the window
            // still in front has a floating title bar.
            closeRelatedWindows(webWindow);
            PageStatistics pageStatistics = PageStatistics.getInstance();
            // clickCost is the time from the recorded click to here: clickTime 1000 and now 1250
            // give 250 ms. clickTime is then cleared and openTime started, and onWebViewEvent
            // turns openTime into openCost.
            if (pageStatistics.clickTime > 0L) {
                pageStatistics.clickCost = System.currentTimeMillis() - pageStatistics.clickTime;
            }
            pageStatistics.clickTime = 0L;
            PageStatistics.getInstance().openTime = System.currentTimeMillis();
            if (urlRequest != null) {
                UserInfo userInfo = (UserInfo) webWindow.getExtra(urlRequest.url, "infoflow_wemedia_info");
                // typeCode picks the title bar style, the title state, and the we-media source and
                // follow stats. Case 61 sets mFrom 2 and falls through into 63's back-to-caller
                // handling.
                switch (urlRequest.typeCode) {
                    case 59:
                        webWindow.setTitleBarStyle(WindowStyles.STYLE_WEMEDIA);
                        // A URL with rd_type=search records source 7, any other records 1, for
                        // this window's mId.
                        if ("search".equalsIgnoreCase(URLUtil.getParamFromUrl(urlRequest.url, "rd_type"))) {
                            WeMediaStats.Holder.getInstance().putSource("7", webWindow.mId);
                        } else {
                            WeMediaStats.Holder.getInstance().putSource("1", webWindow.mId);
                        }
                        if (userInfo != null) {
                            WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                        }
                        PageStatistics.getInstance();
                        PageStatistics.statClick("total_click");
                        break;
                    case 61:
                        webWindow.getWebWidget().mFrom = 2;
                    case 63: {
                        // When the URL asks to return to the calling app, the back button is
                        // titled from that caller's config entry, but only if the entry has
                        // backToApp and a non-empty title.
                        ThirdPartyBackHelper.BackParams backTarget = ThirdPartyBackHelper.parseBackParams(urlRequest.url);
                        if (backTarget != null && backTarget.action == ThirdPartyBackHelper.BackToAction.backToCallerApp) {
                            DaoliuConfigManager registry = DaoliuConfigManager.getInstance();
                            String callerId = backTarget.callerAppName;
                            DaoliuConfigManager.DaoliuConfig entry;
                            String callerTitle;
                            if (registry.configMap != null && registry.configMap.containsKey(callerId)
                                    && (entry = (DaoliuConfigManager.DaoliuConfig) registry.configMap.get(callerId)).backToApp) {
                                callerTitle = entry.mTitle;
                            } else {
                                callerTitle = null;
                            }
                            if (!StringUtils.isEmpty(callerTitle)) {
                                ViewHolder titleBarContainer = webWindow.viewHolder;
                                if (titleBarContainer.titleBar != null) {
                                    titleBarContainer.titleBar.setBackTitle(callerTitle);
                                }
                            }
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.statCallerOpen(backTarget.callerAppName);
                        }
                        // Runs for 61 and 63 whether or not back parameters were found.
                        webWindow.showBackToCaller();
                        break;
                    }
                    case 72:
                        webWindow.setTitleBarStyle(WindowStyles.STYLE_WEMEDIA);
                        if (webWindow.viewHolder != null) {
                            webWindow.viewHolder.setTitleState(1001);
                        }
                        WeMediaStats.Holder.getInstance().putSource("3", webWindow.mId);
                        if (userInfo != null) {
                            WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                        }
                        break;
                    case 73:
                        if (webWindow.viewHolder != null) {
                            webWindow.viewHolder.setTitleState(1002);
                        }
                        break;
                    case 74:
                        webWindow.setTitleBarStyle(WindowStyles.STYLE_WEMEDIA);
                        WeMediaStats.Holder.getInstance().putSource("4", webWindow.mId);
                        if (userInfo != null) {
                            WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                        }
                        break;
                    case 75:
                        WeMediaStats.Holder.getInstance().putSource("5", webWindow.mId);
                        if (userInfo != null) {
                            WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                        }
                        break;
                    case 80:
                        if (webWindow.viewHolder != null) {
                            webWindow.viewHolder.setTitleState(1003);
                        }
                        break;
                    case 82:
                        if (webWindow.viewHolder != null) {
                            webWindow.viewHolder.setTitleState(1004);
                        }
                        break;
                    case 86:
                        // mFrom 1 makes interceptRequest serve from the offline loader and counts
                        // as an offline open in goBack.
                        webWindow.getWebWidget().mFrom = 1;
                        break;
                    default:
                        // Default case: from=relate in the URL records source 6, anything else
                        // records 0.
                        if ("relate".equalsIgnoreCase(URLUtil.getParamFromUrl(urlRequest.url, "from"))) {
                            WeMediaStats.Holder.getInstance().putSource("6", webWindow.mId);
                        } else {
                            WeMediaStats.Holder.getInstance().putSource("0", webWindow.mId);
                        }
                        if (userInfo != null) {
                            WeMediaStats.Holder.getInstance().putFollow(Boolean.valueOf(userInfo.verified), webWindow.mId);
                        }
                        break;
                }
                webWindow.sourceTag = urlRequest.sourceTag;
                // A window listener may take the request through loadVideo. The URL is loaded,
                // page visibility set and the window pushed only when there is no listener or
                // loadVideo returns false.
                if (webWindow.windowListener != null ? !webWindow.windowListener.loadVideo(urlRequest) : true) {
                    webWindow.loadUrl(urlRequest.url);
                    webWindow.setPageShowable(shouldShowPage(webWindow));
                    this.mWindowMgr.pushWindow(webWindow, true);
                }
            }
            // Runs even when the window listener took the request.
            preloadAudio(webWindow, urlRequest);
        }
    }

    /**
     * Needs obj to be a map whose content_ext_audio is a non-empty list. Each audio item gets the
     * map's articleId, or an empty string when that is absent or not a String. ListViewAttacher is
     * then posted on the UI thread after 1000 ms.
     */
    private void preloadAudio(InfoFlowWebWindow webWindow, UrlRequest urlRequest) {
        if (urlRequest.obj instanceof HashMap && ((HashMap) urlRequest.obj).get("content_ext_audio") instanceof List) {
            List list = (List) ((HashMap) urlRequest.obj).get("content_ext_audio");
            if (!list.isEmpty()) {
                for (AudioInfo audioItem : (List<AudioInfo>) list) {
                    Object articleId = ((HashMap) urlRequest.obj).get("articleId");
                    audioItem.articleId = articleId instanceof String ? (String) articleId : "";
                }
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ListViewAttacher(this, webWindow, list), 1000L);
            }
        }
    }

    /**
     * Shows the share-prohibited text as a toast; share calls it when no platform matches.
     */
    private static void showShareProhibitedToast() {
        ToastManager toastManager = ToastManager.getInstance();
        Theme theme = ResourceManager.getInstance().theme;
        toastManager.showToast(Theme.getString(R.string.share_prohibit_share), 1);
    }

    /**
     * Decides whether the page may show now. A core type other than 2 shows at once. On core 2 the
     * article type must be 0, or 2 with the video shown. Core 2 with type -1 gives false, and a
     * null window gives false.
     */
    private static boolean shouldShowPage(InfoFlowWebWindow webWindow) {
        if (webWindow != null) {
            if (webWindow.webWidget.mWebView.getCurrentViewCoreType() != 2) {
                return true;
            }
            int articleType = getArticleType(webWindow, webWindow.webWidget.mCurrentUrl);
            if (articleType == 0 || (articleType == 2 && webWindow.isVideoShown())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the article type from the window's ArticleInfo for url. Failing that, it reads the
     * article_type parameter of a URL containing sm_article_id: ...?sm_article_id=9&article_type=2
     * gives 2. A missing or non-numeric value gives -1, and the parse error is swallowed.
     */
    private static int getArticleType(InfoFlowWebWindow webWindow, String url) {
        ArticleInfo articleInfo;
        if (webWindow != null) {
            articleInfo = (ArticleInfo) webWindow.getExtra(url, "infoflow_info");
        } else {
            articleInfo = null;
        }
        if (articleInfo != null) {
            return articleInfo.articleType;
        }
        if (url.contains("sm_article_id")) {
            String typeFromUrl = URLUtil.getParamFromUrl(url, "article_type");
            if (!StringUtils.isEmpty(typeFromUrl)) {
                try {
                    return Integer.parseInt(typeFromUrl);
                } catch (NumberFormatException e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
        }
        return -1;
    }

    /**
     * The window listener gets the key first; if it declines, goBack(1) runs. The return is
     * reported with 2 whether or not anything handled the key.
     */
    @Override
    protected final boolean handleBackKey() {
        boolean handled = false;
        if (this.currentWindow != null && this.currentWindow.windowListener != null) {
            handled = this.currentWindow.windowListener.onBackPressed();
        }
        if (!handled) {
            handled = goBack(1);
        }
        InfoFlowStatReporter.getInstance().reportArticleReturn(2);
        return handled;
    }

    /**
     * Tracks window states, then passes every state to the window's own listener with the window
     * now in front and the one behind it. The base class is called last.
     */
    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte state) {
        switch (state) {
            case (byte) 0:
            case (byte) 2:
                if (abstractWindow instanceof InfoFlowWebWindow) {
                    this.currentWindow = (InfoFlowWebWindow) abstractWindow;
                }
                break;
            case (byte) 1:
                if (abstractWindow instanceof InfoFlowWebWindow) {
                    // With more than 4 windows open, each InfoFlowWebWindow reached through
                    // getNextWindow from the current one releases its content. The walk stops at
                    // the first window of another type.
                    if (this.currentWindow != null && this.mWindowMgr.getWindowCount() > 4) {
                        AbstractWindow next = this.mWindowMgr.getNextWindow(this.currentWindow);
                        while (next instanceof InfoFlowWebWindow) {
                            ((InfoFlowWebWindow) next).releaseContent();
                            next = this.mWindowMgr.getNextWindow(next);
                        }
                    }
                    // pendingLoad is reset so the next LOAD_MORE_IMAGES can start a load.
                    this.jsBridge.pendingLoad = false;
                }
                break;
            case (byte) 3:
                if (this.currentWindow != null) {
                    this.jsBridge.runJs(this.currentWindow.getWebWidget().mId, "window.UC_PICB_COMMON_LOADMORE_IMGS_RESTORE_WEBINFO_Fn()");
                }
                break;
            case (byte) 5: {
                // A back-to-caller open is reported only when the current URL's back parameters
                // name the calling app.
                ThirdPartyBackHelper.BackParams backTarget = ThirdPartyBackHelper.parseBackParams(this.currentWindow.webWidget.mCurrentUrl);
                if (backTarget != null && backTarget.action == ThirdPartyBackHelper.BackToAction.backToCallerApp) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportOpenBack(2);
                }
                break;
            }
            case (byte) 6:
                InfoFlowStatReporter.getInstance().statPageLeave(this.lastPageId);
                break;
            case (byte) 7:
                // currentWindow is cleared only if the leaving window is the one held. When the
                // window now in front is not an infoflow window, the read is reported and the read
                // timer finished.
                if ((abstractWindow instanceof InfoFlowWebWindow) && abstractWindow == this.currentWindow) {
                    this.currentWindow = null;
                    this.jsBridge.pendingLoad = false;
                }
                InfoFlowStatReporter.getInstance();
                if (!InfoFlowStatReporter.isInfoflowWindow(this.mWindowMgr.getCurrentWindow())) {
                    InfoFlowStatReporter.getInstance().reportArticleRead();
                    ArticleStatManager.getInstance().finishReading();
                }
                break;
            default:
                break;
        }
        if ((abstractWindow instanceof InfoFlowWebWindow) && ((InfoFlowWebWindow) abstractWindow).windowListener != null) {
            ((InfoFlowWebWindow) abstractWindow).windowListener.onWindowSwitch(state, this.mWindowMgr.getCurrentWindow(), this.mWindowMgr.getWindowBehind(this.mWindowMgr.getCurrentWindow()));
        }
        super.onWindowStateChange(abstractWindow, state);
    }

    /**
     * The title bar's back goes through goBack(0), and that 0 reaches reportOpenBack when
     * returning to a caller app.
     */
    @Override
    public final void onGoBackClicked() {
        goBack(0);
        InfoFlowStatReporter.getInstance().reportArticleReturn(0);
    }

    /**
     * Tries, in order: closing a full-screen custom view, stepping back in page history, then
     * popping the window. Returns false only when no web window is current; from is passed to
     * reportOpenBack.
     */
    private boolean goBack(int from) {
        boolean handled;
        if (this.currentWindow == null) {
            handled = false;
        } else if (getWebWidget().closeCustomView()) {
            handled = true;
        } else {
            if (this.currentWindow.webWidget.canGoBackInHistory()) {
                // Before a history step the window may release content; see closeRelatedWindows.
                closeRelatedWindows(this.currentWindow);
                this.currentWindow.webWidget.goBack();
            } else {
                // The widget is paused before its window is popped.
                this.currentWindow.webWidget.onPause();
                this.mWindowMgr.popWindow(true);
                // currentWindow is read again here, because onWindowStateChange reassigns or
                // clears it as windows change.
                if (this.currentWindow != null) {
                    boolean fromSearch = (Boolean) this.mDispatcher.sendMessageSync(MsgIds.IS_OPENED_FROM_SEARCH);
                    boolean fromShortcut = (Boolean) this.mDispatcher.sendMessageSync(MsgIds.IS_OPENED_FROM_SHORTCUT);
                    boolean fromOffline = this.currentWindow.getWebWidget().mFrom == 1;
                    // Return targets and the push report are handled only when the window now
                    // current was not opened from search, a shortcut or offline (mFrom 1).
                    if (!fromSearch && !fromOffline && !fromShortcut) {
                        long channelId = (Long) this.mDispatcher.sendMessageSync(MsgIds.GET_CURRENT_CHANNEL_ID);
                        ThirdPartyBackHelper.BackParams backTarget = ThirdPartyBackHelper.parseBackParams(this.currentWindow.webWidget.mCurrentUrl);
                        if (backTarget != null) {
                            switch (backTarget.action) {
                                // Switches the feed to the channel named in the URL, in multiple
                                // mode. That channel id also replaces the one used for the push
                                // report below.
                                case backToAssignChannel: {
                                    channelId = backTarget.channelId;
                                    long targetChannelId = backTarget.channelId;
                                    ChannelController channelController = new ChannelController();
                                    channelController.channelId = targetChannelId;
                                    channelController.mode = "multiple";
                                    Message message = new Message();
                                    message.what = MsgIds.SWITCH_CHANNEL;
                                    message.obj = channelController;
                                    sendMessage(message);
                                    InfoFlowStatReporter.getInstance().enterPosition = 2;
                                    break;
                                }
                                // Finishes the activity when the caller's config entry has
                                // backToApp. No push report is sent for this target.
                                case backToCallerApp: {
                                    InfoFlowStatReporter.getInstance();
                                    InfoFlowStatReporter.reportOpenBack(from);
                                    String callerId = backTarget.callerAppName;
                                    DaoliuConfigManager registry = DaoliuConfigManager.getInstance();
                                    if (registry.configMap != null && registry.configMap.containsKey(callerId)
                                            ? ((DaoliuConfigManager.DaoliuConfig) registry.configMap.get(callerId)).backToApp : false) {
                                        ((Activity) AppContext.getContext()).finish();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // The push report uses the channel id from GET_CURRENT_CHANNEL_ID unless
                        // backToAssignChannel replaced it.
                        if (backTarget == null || backTarget.action != ThirdPartyBackHelper.BackToAction.backToCallerApp) {
                            PushUtils.reportPushOp(channelId, "1");
                        }
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Releases the given window's content in two cases. The first is when its history can move 4
     * steps back, as on the fifth page loaded in one widget. The second is when the window in
     * front has a floating title bar.
     */
    private void closeRelatedWindows(InfoFlowWebWindow webWindow) {
        if (webWindow != null) {
            if (webWindow.webWidget.canGoBackOrForwardBy(-4)) {
                webWindow.releaseContent();
            }
            AbstractWindow current = this.mWindowMgr.getCurrentWindow();
            if (current instanceof InfoFlowWebWindow) {
                WebTitleBar titleBar = ((InfoFlowWebWindow) current).viewHolder.titleBar;
                if (titleBar != null && titleBar.isFloating()) {
                    webWindow.releaseContent();
                }
            }
        }
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItem) {
    }

    /**
     * Runs UI actions by numeric id. Only the login-required favourite path returns true; every
     * other action returns false even when it did something.
     */
    @Override
    public final boolean handleAction(int action, Params params, Params resultParams) {
        boolean handled = false;
        switch (action) {
            case 248:
                if (this.currentWindow != null) {
                    // A comment jump is handed to the page through the wemedia.onCommentJump JS
                    // API instead of loading the URL.
                    if (params.get(ParamKeys.IS_COMMENT_JUMP) != null && (Boolean) params.get(ParamKeys.IS_COMMENT_JUMP)) {
                        JsApiJsInvoker invoker = JsApiJsInvoker.Holder.getInstance();
                        int webId = this.currentWindow.getWebWidget().mId;
                        String currentUrl = this.currentWindow.webWidget.mCurrentUrl;
                        invoker.invoke("wemedia.onCommentJump", null, webId, null);
                        break;
                    }
                    loadUrl((String) params.get(ParamKeys.URL));
                }
                break;
            case 249:
                share(params);
                break;
            case 250:
                startComment();
                break;
            case 256:
                // Without login the favourite is deferred: login is requested, pendingFavoriteAdd
                // is set and login stats are recorded, and notify finishes the add. When logged
                // in, the tap toggles the favourite.
                if (!AccountManager.getInstance().hasLogin()) {
                    this.mDispatcher.sendMessageDelayed(MsgIds.MSG_LOGIN_REQUEST, 0L);
                    this.pendingFavoriteAdd = true;
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportLoginAppear(1);
                    LoginStatReporter.LoginStatHolder.getInstance().statLoginFrom("2");
                    LoginStatReporter.LoginStatHolder.getInstance().mFrom = 1;
                    handled = true;
                } else if (isFavorited()) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                break;
            case 259:
                if (this.currentWindow != null) {
                    String originalUrl = this.currentWindow.originalUrl;
                    if (originalUrl != null && originalUrl.contains("zzd_from=uc")) {
                        originalUrl = originalUrl + "&pagetype=share";
                    }
                    SystemUtil.copyToClipboard(originalUrl);
                    ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_menu_copy_tips), 0);
                }
                break;
            case 265:
                // The page scrolled (WebViewCore): a big title bar shrinks by the scroll.
                if (this.currentWindow != null) {
                    int scrollY = (Integer) params.get(ParamKeys.SCROLL_Y);
                    InfoFlowWebWindow webWindow = this.currentWindow;
                    // Views may only be changed on the main thread. Called there, the title bar
                    // updates at once; otherwise IndexedRunnable carries scrollY to the UI thread.
                    if (ThreadManager.isMainThread()) {
                        webWindow.updateTitleBarHeight(scrollY);
                        break;
                    }
                    ThreadManager.post(ThreadManager.THREAD_UI, new IndexedRunnable(webWindow, scrollY));
                }
                break;
            case 289:
                if (this.currentWindow != null) {
                    // Syncs the window state and reports article stat 2 for the current page.
                    // Playback is stopped even when no window is current.
                    this.mDispatcher.sendMessageSync(MsgIds.SYNC_WINDOW_STATE, String.valueOf(this.currentWindow.mId));
                    PageStatistics.getInstance();
                    PageStatistics.reportArticleStat(this.currentWindow, this.currentWindow.webWidget.mCurrentUrl, 2);
                }
                MediaPlayerManager.getInstance().stopPlayback();
                break;
            case 291:
                InfoFlowStatReporter.getInstance().reportArticleReturn(3);
                // The return is reported first, then every window down to the root is popped.
                this.mWindowMgr.popToRoot(true);
                break;
            case 296:
                // Opens the image viewer for the given web id and image URL with no rect, so no
                // title bar offset applies as in SHOW_IMAGE_VIEWER.
                this.jsBridge.loadImages((Integer) params.get(ParamKeys.WEB_ID), (String) params.get(ParamKeys.IMAGE_URL), null);
                break;
            case 299:
                if (this.currentWindow != null) {
                    String originalUrl = this.currentWindow.originalUrl;
                    String title = this.currentWindow.getTitle();
                    String windowId = String.valueOf(this.currentWindow.mId);
                    Theme theme = ResourceManager.getInstance().theme;
                    if (originalUrl != null && originalUrl.contains("zzd_from=uc")) {
                        originalUrl = originalUrl + "&pagetype=share";
                    }
                    if (StringUtils.isEmpty(title)) {
                        title = "";
                    }
                    String content = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title);
                    // Shares a screenshot: the screen capture is saved to a file, its path goes
                    // into image share params, and these are sent as an Intent with START_SHARE.
                    String imagePath = SystemUtil.saveScreenshot(SystemUtil.captureScreen());
                    ShareParams shareInfo = ShareParams.obtain();
                    shareInfo.url = originalUrl;
                    shareInfo.mTitle = title;
                    shareInfo.mContent = content;
                    shareInfo.windowId = this.currentWindow.mId;
                    shareInfo.sourceType = 5;
                    shareInfo.shareType = 3;
                    shareInfo.summary = Theme.getString(R.string.share_summary);
                    shareInfo.mimeType = "image/*";
                    shareInfo.imageType = 0;
                    shareInfo.imagePath = imagePath;
                    Intent intent = shareInfo.toIntent();
                    Message message = Message.obtain();
                    message.what = MsgIds.START_SHARE;
                    message.obj = intent;
                    this.mDispatcher.sendMessageDelayed(message, 0L);
                }
                break;
            case 300:
                this.mDispatcher.sendMessageDelayed(MsgIds.OPEN_READ_SETTINGS, 0L);
                break;
            case 313:
                if (this.currentWindow != null) {
                    // Opens or follows the window's we-media account; userInfo may be null and is
                    // sent as it is.
                    UserInfo userInfo = (UserInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_wemedia_info");
                    Message message = Message.obtain();
                    message.what = MsgIds.OPEN_OR_FOLLOW_WEMEDIA_SECONDARY;
                    message.obj = userInfo;
                    this.mDispatcher.sendMessageDelayed(message, 0L);
                }
                break;
            case 314:
                if (this.currentWindow != null) {
                    UserInfo userInfo = (UserInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_wemedia_info");
                    if (userInfo != null) {
                        // viewType follows the current verified flag, 1 when verified and 0
                        // otherwise, before the follow update is sent.
                        userInfo.viewType = userInfo.verified ? 1 : 0;
                    }
                    Message message = Message.obtain();
                    message.what = MsgIds.UPDATE_WEMEDIA_FOLLOW;
                    message.obj = userInfo;
                    this.mDispatcher.sendMessageDelayed(message, 0L);
                }
                break;
            case 347:
                this.mDispatcher.sendMessageSync(MsgIds.OPEN_WEMEDIA_SUBSCRIPTION, -1, -1, "5");
                break;
            case 355: {
                // Marks the account as followed, with viewType 1 and verified true, then sends the
                // same follow update as action 314.
                UserInfo userInfo = (UserInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_wemedia_info");
                if (userInfo != null) {
                    userInfo.viewType = 1;
                    userInfo.verified = true;
                }
                Message message = Message.obtain();
                message.what = MsgIds.UPDATE_WEMEDIA_FOLLOW;
                message.obj = userInfo;
                this.mDispatcher.sendMessageDelayed(message, 0L);
                break;
            }
            case 409: {
                Message message = Message.obtain();
                message.what = MsgIds.SHOW_AUDIO_PANEL;
                message.arg1 = 2;
                this.mDispatcher.sendMessageDelayed(message, 0L);
                break;
            }
            default:
                break;
        }
        return handled;
    }

    /**
     * Shares the current page to one platform; with no matching platform in shareManager, a toast
     * is shown. A JSONObject from GET_SHARE_INFO overrides URL, content, title and icon.
     * ShareImageHelper then saves the icon, and ShareImageListener finishes the share.
     */
    private void share(Params params) {
        if (params != null && this.currentWindow != null) {
            String platformKey = (String) params.get(ParamKeys.SHARE_PLATFORM);
            String title = this.currentWindow.getTitle();
            String originalUrl = this.currentWindow.originalUrl;
            Theme theme = ResourceManager.getInstance().theme;
            if (this.currentWindow == null) {
                showShareProhibitedToast();
                return;
            }
            SharePlatformInfo platform = this.shareManager.findPlatform(platformKey);
            if (platform == null) {
                showShareProhibitedToast();
                return;
            }
            if (originalUrl != null && originalUrl.contains("zzd_from=uc")) {
                originalUrl = originalUrl + "&pagetype=share";
            }
            String platformId = platform.id;
            if (StringUtils.isEmpty(title)) {
                title = "";
            }
            String content = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title);
            // A null or non-JSON reply keeps the window's URL and title and the templated content,
            // with no icon.
            Object shareData = this.mDispatcher.sendMessageSync(MsgIds.GET_SHARE_INFO, this.currentWindow != null ? String.valueOf(this.currentWindow.mId) : "0");
            String iconUrl;
            if (shareData != null && shareData instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) shareData;
                // optString returns an empty string for a missing key, and that string replaces
                // the value computed above.
                originalUrl = jsonObject.optString("sourceUrl");
                content = jsonObject.optString("content");
                title = jsonObject.optString("title");
                iconUrl = jsonObject.optString("iconUrl");
            } else {
                iconUrl = null;
            }
            ShareParams shareInfo = ShareParams.obtain();
            shareInfo.url = originalUrl;
            shareInfo.mTitle = title;
            shareInfo.mContent = content;
            shareInfo.sourceType = 5;
            shareInfo.shareType = 3;
            shareInfo.summary = Theme.getString(R.string.share_summary);
            shareInfo.mimeType = "text/plain";
            ShareImageHelper.getInstance().saveImage(iconUrl, new ShareImageListener(this, shareInfo, platformId, platform));
        }
    }

    /**
     * Synchronously asks the chat input to show for the current window. It shows the comment hint,
     * brings up the keyboard, hides when focus is lost, and has a word limit of 500.
     */
    private void startComment() {
        if (this.currentWindow != null) {
            Message message = Message.obtain();
            message.what = MsgIds.MSG_SHOW_CHAT_INPUT;
            message.arg1 = this.currentWindow.mId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("show", "1");
                Theme theme = ResourceManager.getInstance().theme;
                jsonObject.put("hintString", Theme.getString(R.string.chat_inputview_comment_hint));
                jsonObject.put("showInputMethod", "1");
                jsonObject.put("shouldHideOnLostFocus", "1");
                jsonObject.put("theme", "1");
                jsonObject.put("isJsdkMode", "1");
                jsonObject.put("wordLimit", "500");
                // If building the JSON throws, obj stays unset and the message is still sent.
                message.obj = jsonObject.toString();
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
            }
            this.mDispatcher.sendMessageSync(message);
        }
    }

    /**
     * After an http(s) page finished loading (posted, so several finishes run once): the current
     * web window's menu and toolbar catch up with the page now shown (favourite mark, comments).
     */
    final void onPageFinishedTask() {
        if (this.currentWindow != null) {
            this.currentWindow.updateMenu(false);
        }
    }

    /**
     * Posts ARTICLE_INFO_CHANGED with the ArticleInfo that currentWindow stores under url. Nothing
     * is sent for an empty url or when no ArticleInfo is stored there.
     */
    private void sendArticleInfoUpdate(String url) {
        if (this.currentWindow != null && !TextUtils.isEmpty(url)) {
            Object articleInfo = this.currentWindow.getExtra(url, "infoflow_info");
            if (articleInfo instanceof ArticleInfo) {
                Message message = Message.obtain();
                message.obj = articleInfo;
                message.what = MsgIds.ARTICLE_INFO_CHANGED;
                this.mDispatcher.sendMessageDelayed(message, 0L);
            }
        }
    }

    /**
     * Looks a favourite up by articleId when the page has one, otherwise by the current URL with
     * UC parameters removed. An empty cleaned URL counts as not favourited.
     */
    private boolean isFavorited() {
        if (this.currentWindow == null) {
            return false;
        }
        ArticleInfo articleInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_info");
        if (articleInfo == null || StringUtils.isEmpty(articleInfo.articleId)) {
            String cleanUrl = UcParamUtil.deleteUcParamFromUrl(this.currentWindow.webWidget.mCurrentUrl, URLUtil.isHttpsUrl(this.currentWindow.webWidget.mCurrentUrl));
            if (StringUtils.isNotEmpty(cleanUrl)) {
                FavoriteModel.getInstance();
                return FavoriteModel.isFavoritedByUrl(cleanUrl);
            }
            return false;
        }
        FavoriteModel.getInstance();
        return FavoriteModel.isFavorited(articleInfo.articleId);
    }

    @Override
    public final void notify(NotificationEvent event) {
        super.notify(event);
        if (event.id == NotificationIds.ACCOUNT_STATE_CHANGED) {
            int status = ((Bundle) event.extra).getInt("status");
            // Acts only for statuses 101, 103 and 105 while the current page has article info. The
            // page hears of the new state and favourites are refreshed from the cloud. A deferred
            // favourite is then added, or a toast says it is already saved.
            if (this.currentWindow != null && this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_info") != null
                    && (status == 101 || status == 103 || status == 105)) {
                notifyAccountState(false);
                FavoriteModel.getInstance().refreshFromCloud();
                if (this.pendingFavoriteAdd) {
                    if (isFavorited()) {
                        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
                    } else {
                        addFavorite();
                    }
                    this.pendingFavoriteAdd = false;
                }
            }
        } else if (event.id == NotificationIds.FOREGROUND_CHANGED) {
            // When the app leaves the foreground (extra false) while a PopupWebWindow is in front,
            // that popup is popped.
            if (!(Boolean) event.extra && (this.mWindowMgr.getCurrentWindow() instanceof PopupWebWindow)) {
                this.mWindowMgr.popWindow(true);
            }
        } else if (event.id == NotificationIds.ARTICLE_INFO_UPDATED) {
            onArticleInfoUpdated((Message) event.extra);
        } else if (event.id == NotificationIds.NIGHT_MODE_CHANGED) {
            if (this.currentWindow != null) {
                this.currentWindow.onThemeChange();
            }
            WebViewSettingHelper.getInstance();
            WebViewSettings settings = WebViewSettingHelper.getSettings();
            // The setting is toggled rather than read from the event: each notification flips it,
            // and the new value goes to UCSettings.
            settings.nightMode = !settings.nightMode;
            UCSettings.setNightMode(settings.nightMode);
        } else if (event.id == NotificationIds.UCPARAM_UPDATED) {
            // Creates the template preloader on first use. When it is enabled, both template URLs
            // are taken from the updated params and the general template is reloaded in its web
            // view.
            if (TemplatePreloader.sInstance == null) {
                TemplatePreloader.sInstance = new TemplatePreloader();
            }
            TemplatePreloader preloader = TemplatePreloader.sInstance;
            if (preloader.isEnabled()) {
                preloader.templateUrl = UcParamService.getInstance().getUcParam("web_template_0_pre_url");
                preloader.wemediaTemplateUrl = UcParamService.getInstance().getUcParam("web_template_wemedia_pre_url");
                preloader.webView.loadUrl(preloader.templateUrl);
            }
        }
    }

    /**
     * Sends account.onAccountStateChange to the current page. It carries ucid and status 1 for a
     * signed-in user, an empty ucid and 0 otherwise, and type 0 after an article update or 1 after
     * an account change.
     */
    private void notifyAccountState(boolean fromArticleUpdate) {
        if (this.currentWindow != null) {
            AccountUserInfo accountInfo = AccountManager.getInstance().getUser(false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ucid", accountInfo != null ? accountInfo.mUid : "");
                jsonObject.put("status", accountInfo != null ? 1 : 0);
                jsonObject.put("type", fromArticleUpdate ? 0 : 1);
            } catch (JSONException e) {
                ExceptionHandler.processHarmlessException(e);
            }
            JsApiJsInvoker invoker = JsApiJsInvoker.Holder.getInstance();
            int webId = this.currentWindow.getWebWidget().mId;
            String currentUrl = this.currentWindow.webWidget.mCurrentUrl;
            invoker.invoke("account.onAccountStateChange", jsonObject, webId, null);
        }
    }

    /**
     * Builds and syncs a favourite for the current page. An ArticleInfo with a url gives an
     * article entry with a channel summary, the first image as cover and the window title as
     * fallback title. Without one, a plain entry is made for the cleaned URL. An empty url or
     * title gives a toast and false.
     */
    private boolean addFavorite() {
        if (this.currentWindow == null) {
            return false;
        }
        FavoriteItem favoriteItem;
        ArticleInfo articleInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_info");
        if (articleInfo != null && !StringUtils.isEmpty(articleInfo.url)) {
            ChannelArticle channelArticle = InfoFlowChannelArticleModel.getInstance().findArticleById(articleInfo.channelId, articleInfo.articleId);
            // The summary is empty when the article is not in the channel model.
            String summary = channelArticle instanceof Article ? ((Article) channelArticle).getDetail().summary : "";
            favoriteItem = FavoriteItem.create(1, 0, articleInfo.url, articleInfo.mTitle, articleInfo.sourceUrl, articleInfo.sourceName, summary);
            favoriteItem.data.article.articleType = articleInfo.articleType;
            favoriteItem.id = articleInfo.articleId;
            favoriteItem.setArticleId(articleInfo.articleId);
            ImageInfo imageInfo;
            String coverUrl;
            if (articleInfo.images != null && articleInfo.images.size() > 0
                    && (imageInfo = (ImageInfo) articleInfo.images.get(0)) != null) {
                coverUrl = imageInfo.url;
            } else {
                coverUrl = null;
            }
            favoriteItem.data.setCoverUrl(coverUrl);
            if (StringUtils.isEmpty(favoriteItem.getTitle())) {
                favoriteItem.setTitle(this.currentWindow.getTitle());
            }
            ArticleStatManager.getInstance().statAction(articleInfo, 4);
        } else {
            String cleanUrl = UcParamUtil.deleteUcParamFromUrl(this.currentWindow.webWidget.mCurrentUrl, URLUtil.isHttpsUrl(this.currentWindow.webWidget.mCurrentUrl));
            favoriteItem = FavoriteItem.create(0, 1, cleanUrl, this.currentWindow.getTitle(), cleanUrl, null, null);
        }
        if (StringUtils.isEmpty(favoriteItem.getUrl()) || StringUtils.isEmpty(favoriteItem.getTitle())) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.temporarily_unable_add_bookmark), 0);
            return false;
        }
        FavoriteModel.getInstance().syncItem(favoriteItem, new FavoriteAddCallback(this));
        return true;
    }

    /**
     * Removes the current page's favourite by URL lookup: the article's url when it has an
     * articleId, otherwise the cleaned current URL.
     */
    private void removeFavorite() {
        if (this.currentWindow != null) {
            ArticleInfo articleInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webWidget.mCurrentUrl, "infoflow_info");
            if (articleInfo == null || StringUtils.isEmpty(articleInfo.articleId)) {
                String cleanUrl = UcParamUtil.deleteUcParamFromUrl(this.currentWindow.webWidget.mCurrentUrl, URLUtil.isHttpsUrl(this.currentWindow.webWidget.mCurrentUrl));
                // The model deletes the favourite with that url on its own thread, then syncs.
                FavoriteModel.getInstance().findByUrl(cleanUrl, new FavoriteDeleteRetryCallback(this));
                return;
            }
            // An article is saved under its url (see addFavorite).
            FavoriteModel.getInstance().findByUrl(articleInfo.url, new FavoriteDeleteCallback(this));
        }
    }

    /**
     * Page client for one window. It holds the window weakly, so each callback checks get() for
     * null before using it.
     */
    final class ArticleWebViewClient extends BaseWebViewClient {
        /**
         * True from onPageFinished until the next onPageStarted; onLoadResource checks it.
         */
        private boolean pageFinished = false;
        WeakReference windowRef;

        public ArticleWebViewClient(InfoFlowWebWindow webWindow) {
            windowRef = new WeakReference<>(webWindow);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageFinished = false;
        }

        /**
         * Returns true for URLs flagged should_override_url, which onWebViewEvent sets on a
         * redirect target before running its JS redirect.
         */
        @Override
        public final boolean shouldOverrideUrl(String url) {
            if (windowRef.get() != null) {
                Object override = ((InfoFlowWebWindow) windowRef.get()).getExtra(url, "should_override_url");
                if (override instanceof Boolean && (Boolean) override) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Asks the window listener whether the URL is a hidden-video URL; the answer is false with
         * no window or listener.
         */
        @Override
        public final boolean shouldInterceptUrl(String url) {
            return windowRef.get() != null && ((InfoFlowWebWindow) windowRef.get()).windowListener != null
                    ? ((InfoFlowWebWindow) windowRef.get()).windowListener.isHideVideoUrl(url) : false;
        }

        /**
         * A link meant for a new window opens as a new web window through loadUrl, and true
         * reports it handled.
         */
        @Override
        public final boolean openInNewWindow(String url) {
            super.openInNewWindow(url);
            InfoFlowWebViewController.this.loadUrl(url);
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (windowRef.get() != null) {
                ((InfoFlowWebWindow) windowRef.get()).preloadHit = false;
            }
            // For http and https pages, any pending pageFinishedTask is removed before it is
            // posted again, so quick successive finishes lead to one menu refresh.
            if (StringUtils.startWithIgnoreCase(url, "http://") || StringUtils.startWithIgnoreCase(url, "https://")) {
                InfoFlowWebViewController.this.getHandler().removeCallbacks(InfoFlowWebViewController.this.pageFinishedTask);
                InfoFlowWebViewController.this.getHandler().post(InfoFlowWebViewController.this.pageFinishedTask);
            }
            InfoFlowWebWindow finishedWindow = (InfoFlowWebWindow) windowRef.get();
            if (finishedWindow == null) {
                return;
            }
            int webId = finishedWindow.getWebWidget().mId;
            pageFinished = true;
            // The bridge is injected first, then the collection and load-more scripts that run
            // through it.
            InfoFlowWebViewController.this.jsBridge.injectBridgeJs(webId);
            InfoFlowWebViewController.this.jsBridge.runJs(webId, WebJsBridge.collectionJs);
            InfoFlowWebViewController.this.jsBridge.runJs(webId, WebJsBridge.loadMoreJs);
            Message message = Message.obtain();
            message.what = MsgIds.SYNC_WINDOW_STATE;
            message.obj = String.valueOf(finishedWindow.mId);
            InfoFlowWebViewController.this.mDispatcher.sendMessageDelayed(message, 0L);
            TaoBaoPlugService.getInstance();
            TaoBaoPlugService.onPageFinished(view, url);
            InfoFlowWebViewController.this.sendArticleInfoUpdate(url);
            ArticleInfo articleInfo = (ArticleInfo) finishedWindow.getExtra(url, "infoflow_info");
            // Article type 0 fires INNER_ARTICLE_LOADED; any other type fires
            // REDIRECT_ARTICLE_LOADED only for a redirectable article.
            if (articleInfo != null) {
                if (articleInfo.articleType == 0) {
                    NotificationCenter.getInstance().notify(NotificationEvent.obtain(NotificationIds.INNER_ARTICLE_LOADED));
                } else if (articleInfo.canRedirect) {
                    NotificationCenter.getInstance().notify(NotificationEvent.obtain(NotificationIds.REDIRECT_ARTICLE_LOADED));
                }
            }
            InfoFlowWebViewController.this.mDispatcher.sendMessageDelayed(MsgIds.PAGE_FINISHED, 0L);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // When the window's own main URL fails, the article's preloaded file is deleted so the
            // cache does not serve it again. This is skipped when infoflow_enable_preload is 0 or
            // itemType is 8. The cache key is the MD5 of articleId plus contentUrl for itemType 3,
            // or plus url otherwise.
            if (windowRef.get() != null) {
                if (((InfoFlowWebWindow) windowRef.get()).webWidget.mCurrentUrl.equals(failingUrl)) {
                    ArticleInfo articleInfo = (ArticleInfo) ((InfoFlowWebWindow) windowRef.get()).getExtra(failingUrl, "infoflow_info");
                    if (articleInfo != null) {
                        PreloadManager preloadManager = PreloadManager.getInstance();
                        if (!"0".equals(UcParamService.getInstance().getUcParam("infoflow_enable_preload")) && articleInfo != null
                                && articleInfo.itemType != 8) {
                            String cacheKey = articleInfo.itemType == 3 ? Md5Utils.getMD5(articleInfo.articleId + articleInfo.contentUrl)
                                    : Md5Utils.getMD5(articleInfo.articleId + articleInfo.url);
                            preloadManager.cache.removeFile(cacheKey);
                        }
                    }
                }
                PageStatistics pageStatistics = PageStatistics.getInstance();
                int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) ((InfoFlowWebWindow) windowRef.get())
                        .getExtra(failingUrl, "infoflow_info"), failingUrl);
                String code = String.valueOf(errorCode);
                String proxy = String.valueOf(pageStatistics.proxyType);
                String hostFromUrl = URLUtil.getHostFromUrl(failingUrl);
                // The article_fail event is logged only when a host can be read from the failing
                // URL; stat 12 is reported either way.
                if (hostFromUrl != null && hostFromUrl.length() != 0) {
                    WaBody body = new WaBody();
                    body.put("ev_ct", "webview").put("ev_ac", "article_fail").put("host", hostFromUrl)
                            .put("daoliu_type", String.valueOf(daoliuType)).put("proxy", proxy)
                            .put("apn", NetworkUtil.getAccessPointNameFromCache()).put("code", code);
                    WaEntry.statEvent("corepv", body, new String[0]);
                }
                PageStatistics.getInstance();
                PageStatistics.reportArticleStat((InfoFlowWebWindow) windowRef.get(), failingUrl, 12);
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Once the page has finished, any .jpg or .png load re-injects the bridge into the
            // current window's web view.
            if (pageFinished && InfoFlowWebViewController.this.currentWindow != null && url != null
                    && (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".png"))) {
                InfoFlowWebViewController.this.jsBridge.injectBridgeJs(InfoFlowWebViewController.this.currentWindow.getWebWidget().mId);
            }
        }

        /**
         * Chooses a response for each request, where null lets the web view load normally. Offline
         * windows (mFrom 1) read from WebContentOfflineLoader. Other windows pass through the
         * ad-block list, the free-flow proxy for images and the preload cache for the main URL.
         */
        @Override
        public final WebResourceResponse interceptRequest(boolean isMainFrame, boolean isReload, String url) {
            boolean blocked = false;
            WebResourceResponse response;
            if (windowRef.get() == null || ((InfoFlowWebWindow) windowRef.get()).getWebWidget() == null) {
                response = null;
            } else if (((InfoFlowWebWindow) windowRef.get()).getWebWidget().mFrom == 1) {
                String cleanUrl = UcParamUtil.deleteUcParamFromUrl(url, URLUtil.isHttpsUrl(url));
                InputStream stream = WebContentOfflineLoader.getInstance().getContentStream(cleanUrl);
                if (stream != null) {
                    WebContentOfflineLoader loader = WebContentOfflineLoader.getInstance();
                    boolean isJson;
                    // A cached entry counts as JSON when the ajax cache holds the MD5 of the
                    // cleaned URL. It is then served as application/json with its cached headers
                    // instead of text/html.
                    if (StringUtils.isNotEmpty(cleanUrl)) {
                        String md5 = Md5Utils.getMD5(cleanUrl);
                        isJson = loader.ajaxCache.get(md5) != null;
                    } else {
                        isJson = false;
                    }
                    response = new WebResourceResponse("text/html", null, stream);
                    response.setStatusCodeAndReasonPhrase(200, "OK");
                    if (isJson) {
                        response.setMimeType("application/json");
                        response.setResponseHeaders(WebContentOfflineLoader.getInstance().getCachedHeaders(cleanUrl));
                    }
                } else {
                    response = null;
                }
            } else {
                AdBlockRuleManager blocker = AdBlockRuleManager.getInstance();
                // Ad patterns are checked only on core type 2. The first matching pattern blocks
                // the request, which gets a response with no stream.
                if (!StringUtils.isEmpty(url) && WebViewFactory.getCoreType() == 2) {
                    Iterator iterator = blocker.blackPatterns.iterator();
                    while (iterator.hasNext()) {
                        if (((Pattern) iterator.next()).matcher(url).find()) {
                            blocked = true;
                            break;
                        }
                    }
                }
                if (blocked) {
                    response = new WebResourceResponse("text/html", null, null);
                } else if (FreeFlowUnicomController.isFreeFlowImageUrl(url, ((InfoFlowWebWindow) windowRef.get()).webWidget.mCurrentUrl)) {
                    response = loadViaProxy(url);
                } else {
                    // The main URL is served from the preload cache once: the first non-reload
                    // request sets preloadHit and gets the cached stream. A reload, or no cached
                    // stream, posts WebWidgetRefreshRunnable on the UI thread and returns null.
                    // Once preloadHit is set, later requests skip this block.
                    if (!((InfoFlowWebWindow) windowRef.get()).preloadHit && ((InfoFlowWebWindow) windowRef.get()).webWidget.mCurrentUrl.equals(url)) {
                        if (!isReload) {
                            ArticleInfo articleInfo;
                            InputStream stream;
                            if (!((InfoFlowWebWindow) windowRef.get()).preloadHit
                                    && (articleInfo = (ArticleInfo) ((InfoFlowWebWindow) windowRef.get())
                                    .getExtra(url, "infoflow_info")) != null
                                    && (stream = PreloadManager.getInstance().openPreloadedStream(articleInfo)) != null) {
                                ((InfoFlowWebWindow) windowRef.get()).preloadHit = true;
                                response = new WebResourceResponse("text/html", null, stream);
                                response.setStatusCodeAndReasonPhrase(200, "OK");
                            } else {
                                response = null;
                            }
                            if (response != null) {
                                return response;
                            }
                        }
                        ThreadManager.post(ThreadManager.THREAD_UI, new WebWidgetRefreshRunnable(this, isMainFrame));
                    }
                    response = null;
                }
            }
            return response;
        }

        /**
         * Fetches a free-flow image through its proxy URL with a GET and a 10-second connection
         * timeout. Only status 200 gives a response, typed image/png; any other status or an
         * exception gives null.
         */
        private static WebResourceResponse loadViaProxy(String url) {
            try {
                String proxyUrl = NetworkUtil.toProxyUrl(url);
                SyncHttpClient client = new SyncHttpClient();
                client.setConnectionTimeout(10000);
                IRequest request = client.createRequest(proxyUrl);
                request.setMethod("GET");
                request.addHeader("Content-Type", "application/octet-stream");
                IResponse response = client.executeSync(request);
                if (response != null && response.getStatusCode() == 200) {
                    InputStream stream = response.readResponse();
                    return new WebResourceResponse("image/png", "UTF-8", stream);
                }
            } catch (Exception e) {
                // A failed proxy load lets the web view fetch the resource itself
            }
            return null;
        }
    }

    /**
     * Reports one window's load events to the stats service, holding the window weakly like the
     * page client.
     */
    private final class ArticleWebViewStatListener extends BaseWebViewEventListener {
        private WeakReference windowRef;

        public ArticleWebViewStatListener(InfoFlowWebWindow webWindow) {
            windowRef = new WeakReference<>(webWindow);
        }

        /**
         * On first layout, logs article_load with host, daoliu type and proxy, provided the
         * current URL has a host.
         */
        @Override
        public final void onFirstLayoutFinished(boolean isFirst, String url) {
            super.onFirstLayoutFinished(isFirst, url);
            if (windowRef.get() != null) {
                PageStatistics pageStatistics = PageStatistics.getInstance();
                InfoFlowWebWindow webWindow = (InfoFlowWebWindow) windowRef.get();
                int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl,
                        "infoflow_info"), webWindow.webWidget.mCurrentUrl);
                String currentUrl = webWindow.webWidget.mCurrentUrl;
                int proxyType = pageStatistics.proxyType;
                String hostFromUrl = URLUtil.getHostFromUrl(currentUrl);
                if (hostFromUrl != null && hostFromUrl.length() != 0) {
                    WaBody body = new WaBody();
                    body.put("ev_ct", "webview").put("ev_ac", "article_load").put("host", hostFromUrl)
                            .put("daoliu_type", String.valueOf(daoliuType)).put("proxy", String.valueOf(proxyType));
                    body.build();
                    WaEntry.statEvent("corepv", body, new String[0]);
                }
            }
        }

        /**
         * Times page loads against startTime, which event 4 sets. Events 5, 6 and 7 store t0, t1
         * and t2: a start at 10000 and event 5 at 10300 give t0 300. Event 7 sends these with the
         * click and open costs, 8 adds t3 up to now, 13 sends the new t2, and 9 reports an empty
         * page.
         */
        @Override
        public final void onWebViewEvent(WebView view, int event, Object data) {
            super.onWebViewEvent(view, event, data);
            if (windowRef.get() != null) {
                PageStatistics pageStatistics = PageStatistics.getInstance();
                InfoFlowWebWindow webWindow = (InfoFlowWebWindow) windowRef.get();
                if (event == 4) {
                    pageStatistics.startTime = System.currentTimeMillis();
                    pageStatistics.t0Cost = 0L;
                    pageStatistics.t1Cost = 0L;
                    pageStatistics.t2Cost = 0L;
                    // openCost runs from openWebWindow to load start, so opened at 5000 and
                    // started at 5400 gives 400. openTime is then cleared so a later load does not
                    // reuse it.
                    if (pageStatistics.openTime > 0L) {
                        pageStatistics.openCost = pageStatistics.startTime - pageStatistics.openTime;
                    }
                    pageStatistics.openTime = 0L;
                    new StringBuilder("onWebViewEvent TSTART statis, url ").append(webWindow.webWidget.mCurrentUrl);
                } else if (event == 5) {
                    pageStatistics.t0Cost = System.currentTimeMillis() - pageStatistics.startTime;
                    new StringBuilder("onWebViewEvent T0 statis, url ").append(webWindow.webWidget.mCurrentUrl);
                } else if (event == 6) {
                    pageStatistics.t1Cost = System.currentTimeMillis() - pageStatistics.startTime;
                    new StringBuilder("onWebViewEvent T1 statis, url ").append(webWindow.webWidget.mCurrentUrl);
                } else if (event == 7) {
                    pageStatistics.t2Cost = System.currentTimeMillis() - pageStatistics.startTime;
                    int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl,
                            "infoflow_info"), webWindow.webWidget.mCurrentUrl);
                    WaBody body = new WaBody().put("ev_ct", "webview").put("ev_ac", "article_t2_loaded")
                            .put("daoliu_type", String.valueOf(daoliuType)).put("t0", String.valueOf(pageStatistics.t0Cost))
                            .put("t1", String.valueOf(pageStatistics.t1Cost)).put("t2", String.valueOf(pageStatistics.t2Cost))
                            .put("b0", String.valueOf(pageStatistics.clickCost)).put("b1", String.valueOf(pageStatistics.openCost))
                            .put("proxy", String.valueOf(pageStatistics.proxyType)).put("apn", NetworkUtil.getAccessPointNameFromCache());
                    // The host is added only for a non-zero daoliu type.
                    if (daoliuType != 0) {
                        String hostFromUrl = URLUtil.getHostFromUrl(webWindow.webWidget.mCurrentUrl);
                        if (!StringUtils.isEmpty(hostFromUrl)) {
                            body.put("host", hostFromUrl);
                        }
                    }
                    // Click and open costs are cleared once sent, so later t2 reports send 0 until
                    // a new open sets them.
                    pageStatistics.openCost = 0L;
                    pageStatistics.clickCost = 0L;
                    WaEntry.statEvent("infoflowdev", body, new String[0]);
                    new StringBuilder("onWebViewEvent T2 statis, url ").append(webWindow.webWidget.mCurrentUrl).append(" T0 : ")
                            .append(pageStatistics.t0Cost).append(" T1 : ").append(pageStatistics.t1Cost).append(" T2 : ").append(pageStatistics.t2Cost);
                } else if (event == 8) {
                    int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl,
                            "infoflow_info"), webWindow.webWidget.mCurrentUrl);
                    WaBody body = new WaBody().put("ev_ct", "webview").put("ev_ac", "article_loaded")
                            .put("daoliu_type", String.valueOf(daoliuType)).put("t0", String.valueOf(pageStatistics.t0Cost))
                            .put("t1", String.valueOf(pageStatistics.t1Cost)).put("t2", String.valueOf(pageStatistics.t2Cost))
                            .put("t3", String.valueOf(System.currentTimeMillis() - pageStatistics.startTime))
                            .put("apn", NetworkUtil.getAccessPointNameFromCache());
                    if (daoliuType != 0) {
                        String hostFromUrl = URLUtil.getHostFromUrl(webWindow.webWidget.mCurrentUrl);
                        if (!StringUtils.isEmpty(hostFromUrl)) {
                            body.put("host", hostFromUrl);
                        }
                    }
                    WaEntry.statEvent("infoflowdev", body, new String[0]);
                    new StringBuilder("onWebViewEvent T3 statis, url ").append(webWindow.webWidget.mCurrentUrl).append(" T0 : ")
                            .append(pageStatistics.t0Cost).append(" T1 : ").append(pageStatistics.t1Cost).append(" T2 : ").append(pageStatistics.t2Cost)
                            .append(" T3 : ").append(System.currentTimeMillis() - pageStatistics.startTime);
                } else if (event == 13) {
                    pageStatistics.newT2Cost = System.currentTimeMillis() - pageStatistics.startTime;
                    int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) webWindow.getExtra(webWindow.webWidget.mCurrentUrl,
                            "infoflow_info"), webWindow.webWidget.mCurrentUrl);
                    WaBody body = new WaBody().put("ev_ct", "webview").put("ev_ac", "article_t2_loaded")
                            .put("daoliu_type", String.valueOf(daoliuType)).put("first_pv", PvState.isFirstPv ? "1" : "0")
                            .put("new_t2", String.valueOf(pageStatistics.newT2Cost)).put("proxy", String.valueOf(pageStatistics.proxyType))
                            .put("apn", NetworkUtil.getAccessPointNameFromCache());
                    if (daoliuType != 0) {
                        String hostFromUrl = URLUtil.getHostFromUrl(webWindow.webWidget.mCurrentUrl);
                        if (!StringUtils.isEmpty(hostFromUrl)) {
                            body.put("host", hostFromUrl);
                        }
                    }
                    WaEntry.statEvent("infoflowdev", body, new String[0]);
                    new StringBuilder("onWebViewEvent NEWT2 statis, url ").append(webWindow.webWidget.mCurrentUrl).append(" New T2 : ")
                            .append(pageStatistics.newT2Cost).append(" IsFirstPV = ").append(PvState.isFirstPv ? "1" : "0");
                    // Cleared after the first report, so later new-t2 events send first_pv 0.
                    PvState.isFirstPv = false;
                } else if (event == 9) {
                    int emptyTime = -1;
                    // The empty time arrives as an Integer on core type 1 and as a String on core
                    // type 3; in any other case it stays -1.
                    if (data instanceof Integer && webWindow.getWebWidget().mWebView.getCurrentViewCoreType() == 1) {
                        emptyTime = (Integer) data;
                    } else if (data instanceof String && webWindow.getWebWidget().mWebView.getCurrentViewCoreType() == 3) {
                        emptyTime = StringUtils.parseInt((String) data);
                    }
                    String currentUrl = webWindow.webWidget.mCurrentUrl;
                    int daoliuType = ChannelUtils.resolveDlType((ArticleInfo) webWindow.getExtra(currentUrl,
                            "infoflow_info"), currentUrl);
                    String proxy = String.valueOf(pageStatistics.proxyType);
                    String hostFromUrl = URLUtil.getHostFromUrl(currentUrl);
                    if (hostFromUrl != null && hostFromUrl.length() != 0) {
                        WaBody body = new WaBody();
                        body.put("ev_ct", "webview").put("ev_ac", "article_empty").put("host", hostFromUrl)
                                .put("daoliu_type", String.valueOf(daoliuType)).put("empty_time", String.valueOf(emptyTime)).put("proxy", proxy)
                                .put("apn", NetworkUtil.getAccessPointNameFromCache());
                        WaEntry.statEvent("corepv", body, new String[0]);
                    }
                }
                // A second pass for event 9 uses the event's own view. An empty time of 3 on a
                // redirectable article runs window.location.replace to redirectUrl through
                // EXECUTE_JS. Stat 14 is reported either way.
                if (event == 9) {
                    int emptyTime = -1;
                    if (data instanceof Integer && view.getCurrentViewCoreType() == 1) {
                        emptyTime = (Integer) data;
                    } else if (data instanceof String && view.getCurrentViewCoreType() == 3) {
                        emptyTime = StringUtils.parseInt((String) data);
                    }
                    if (emptyTime == 3) {
                        ArticleInfo articleInfo = (ArticleInfo) ((InfoFlowWebWindow) windowRef.get())
                                .getExtra(((InfoFlowWebWindow) windowRef.get()).webWidget.mCurrentUrl, "infoflow_info");
                        if (articleInfo != null && articleInfo.canRedirect) {
                            InfoFlowWebWindow redirectWindow = (InfoFlowWebWindow) windowRef.get();
                            String redirectUrl = articleInfo.redirectUrl;
                            // Escape the url so it stays inside the quoted JS string
                            String escapedUrl = redirectUrl != null ? redirectUrl.replace("\\", "\\\\").replace("'", "\\'") : null;
                            String js = "javascript:window.location.replace('" + escapedUrl + "');";
                            // The flag is set before the JS is posted, so shouldOverrideUrl
                            // already sees it when the redirect starts.
                            redirectWindow.putExtra(redirectUrl, "should_override_url", true);
                            HashMap map = new HashMap<>();
                            map.put("js", js);
                            map.put("windowID", redirectWindow.getWebWidget().mId);
                            Message message = Message.obtain();
                            message.what = MsgIds.EXECUTE_JS;
                            message.obj = map;
                            InfoFlowWebViewController.this.mDispatcher.sendMessageDelayed(message, 0L);
                        }
                    }
                    PageStatistics.getInstance();
                    PageStatistics.reportArticleStat((InfoFlowWebWindow) windowRef.get(), ((InfoFlowWebWindow) windowRef.get()).webWidget.mCurrentUrl, 14);
                }
            }
        }

        /**
         * A null dispatch response records proxy -1, and targettype 0 records the response's
         * proxy. Other target types leave the proxy as it was.
         */
        @Override
        public final void onReceivedDispatchResponse(HashMap map) {
            super.onReceivedDispatchResponse(map);
            if (windowRef.get() != null) {
                if (map == null) {
                    PageStatistics.getInstance().setProxy("-1");
                } else if ("0".equalsIgnoreCase((String) map.get("targettype"))) {
                    PageStatistics.getInstance().setProxy((String) map.get("proxy"));
                }
            }
        }
    }

    /**
     * Passes received titles to the current web window, whichever web view reported them.
     */
    private final class TitleChromeClient extends BaseWebChromeClient {
        private TitleChromeClient() {
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (InfoFlowWebViewController.this.currentWindow instanceof InfoFlowWebWindow) {
                InfoFlowWebViewController.this.currentWindow.applyTitle(title);
            }
        }
    }
}
