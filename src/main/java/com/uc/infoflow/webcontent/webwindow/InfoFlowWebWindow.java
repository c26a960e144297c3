/*
 * Shows a web page inside an app window: a content container holds the web widget, and a title bar
 * and a bottom comment toolbar come from a view holder. Per-URL article and author data stored
 * with putExtra and getExtra drive the toolbar's comment count and favourite mark and the we-media
 * title bar. Window states passed to notifyWindowState register and unregister notifications and
 * JS callbacks, refresh the bars and record stay-time stats. Touch moves may go to the web content
 * first, and long presses on images can offer a save menu. Menu, toolbar and context-menu clicks
 * become numbered actions handed to the UI observer.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.LayerLayout;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowStyles;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.contextmenu.ContextMenuInfo;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.CommentStat;
import com.uc.infoflow.base.stat.FavoriteStat;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.model.AudioModel;
import com.uc.infoflow.business.audios.player.AudioPlayBar;
import com.uc.infoflow.business.audios.player.AudioStateListener;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.infoflow.webcontent.WebViewGetHttpCacheHelper;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webclient.IWebWindow;
import com.uc.infoflow.webcontent.webwindow.video.VideoWindowHandler;
import com.uc.infoflow.webcontent.webwindow.video.WebWindowListener;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.ArrayList;
import java.util.HashMap;

public final class InfoFlowWebWindow extends WebWindowBase implements View.OnLongClickListener, IContextMenuListener, IUiObserver, IWebWindow {
    private final String TAG = "InfoFlowWebWindow";
    /**
     * Set to hashCode() in the constructor and given to the web widget. It is also the payload of
     * WEB_WINDOW_CLOSED and the key into WeMediaStats' per-window maps.
     */
    public int mId;
    /**
     * Holds the web widget at full size. handleAction 489 changes its bottom margin, and
     * dispatchTouchEvent hands single-finger moves to it directly.
     */
    public FrameLayout contentContainer;
    public WebWidget webWidget;
    public boolean pageLoaded = false;
    /**
     * Reset on every ACTION_DOWN. It turns true once the web content has taken a move and a cancel
     * has gone through normal dispatch; later moves in the content area then use plain dispatch.
     */
    private boolean touchForwarded = false;
    public String lastUrl;
    protected PanelManager panelManager;
    public WebWindowListener windowListener;
    /**
     * Starts true and flips only on crossings of the 0.9 scroll ratio in handleAction 354. Window
     * states 1 and 2 apply it again through setHeaderVisible.
     */
    private boolean headerVisible = true;
    /**
     * A copy of the last non-null rectangle given to setClipBounds, or null for no clipping;
     * onDraw clips to it.
     */
    public Rect clipRect;
    /**
     * Built lazily by whichever of createTopBar or createToolBar runs first. Many methods
     * dereference it without a null check, so they need one of those to have run.
     */
    public ViewHolder viewHolder;
    /** The URL the window was opened with, before the app's parameters were added. */
    public String originalUrl;
    /** The source tag of the article shown, for the stats. */
    public String sourceTag;
    /** Set while releaseContent has paused the page. */
    private boolean contentReleased;
    /** The title bar style the page was opened with (WindowStyles). */
    int titleBarStyle;
    /** Whether the page came from the preloaded cache. */
    public boolean preloadHit;
    /**
     * Maps a URL to a map from key to value. The keys read here are "infoflow_info" (an
     * ArticleInfo) and "infoflow_wemedia_info" (a UserInfo), always looked up under the widget's
     * current URL.
     */
    private HashMap extraData = new HashMap();
    /**
     * Reused by every qualifying move event so dispatchTouchEvent allocates no rectangle per move.
     */
    private Rect hitRect = new Rect();
    /**
     * Coordinates of the last ACTION_DOWN, which onLongClick uses to replay a tap at the same
     * point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Last value received by action 354, starting at 0. Both the header toggle and
     * shouldInterceptBack compare it with 0.9.
     */
    private float scrollRatio;

    /** Shows the share/tool menu panel for the current page. */
    static void showMenuPanel(InfoFlowWebWindow window) {
        // Panel 202 is fetched, or created if absent, and used only if it is a CommentPanel; any
        // other type shows nothing. The panel is reset and gets its menu items rebuilt each time,
        // so the favourite mark reflects the moment the menu opens.
        AbstractPanel panel = window.panelManager.getPanel(202);
        if (panel == null) {
            panel = window.panelManager.getOrCreatePanel(202);
        }
        if (panel != null && panel instanceof CommentPanel) {
            CommentPanel menuPanel = (CommentPanel) panel;
            menuPanel.reset();
            // A fresh listener on each opening; every click on a tagged menu item ends by hiding
            // panel 202 again.
            menuPanel.setMenuItemListener(window.new MenuItemClickListener());
            if (menuPanel != null) {
                ArticleInfo articleInfo = (ArticleInfo) window.getExtra(window.webWidget.mCurrentUrl, "infoflow_info");
                // With an article id, the favourite state comes from the id. Otherwise it comes
                // from the current URL with the app's parameters removed, passing whether the URL
                // is https.
                if (articleInfo != null && !StringUtils.isEmpty(articleInfo.articleId)) {
                    ArrayList shareItems = CommentUtils.createShareMenuItems();
                    FavoriteModel.getInstance();
                    menuPanel.setMenuItems(shareItems, CommentUtils.createCommonMenuItems(FavoriteModel.isFavorited(articleInfo.articleId)));
                } else {
                    String url = window.webWidget.mCurrentUrl;
                    ArrayList shareItems = CommentUtils.createShareMenuItems();
                    FavoriteModel.getInstance();
                    menuPanel.setMenuItems(shareItems, CommentUtils.createCommonMenuItems(FavoriteModel.isFavoritedByUrl(UcParamUtil.deleteUcParamFromUrl(url, URLUtil.isHttpsUrl(url)))));
                }
            }
            // The mask colour is set only after the panel has been shown.
            window.panelManager.showPanel(202);
            menuPanel.setMaskColor(ResTools.getColor("constant_black50"));
        }
    }

    /**
     * The widget is placed inside the container and the container goes into the base layer before
     * initLayout and the window style are applied. The listener is bound last, after the widget
     * and layout exist.
     */
    public InfoFlowWebWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, PanelManager panelManager, BizCustomConfig bizConfig, WebWindowListener windowListener) {
        super(context, callBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER, bizConfig, observer);
        this.windowListener = windowListener;
        this.panelManager = panelManager;
        this.mId = hashCode();
        this.contentContainer = new FrameLayout(context);
        this.contentContainer.setBackgroundColor(ResTools.getColor("default_white"));
        this.webWidget = new WebWidget(context, this.uiObserver, this.mId, (byte) 0);
        this.contentContainer.addView(this.webWidget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayerLayout.LayoutParams containerParams = new LayerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.type = 1;
        // Type 1 is the layer layout type given to the content container.
        this.baseLayer.addView(this.contentContainer, containerParams);
        initLayout();
        setWindowStyle(WindowStyles.WEB_PAGE);
        // Long presses on the web core's own view reach onLongClick, which can show the image
        // menu.
        this.webWidget.mWebView.getCoreView().setOnLongClickListener(this);
        if (this.windowListener != null) {
            this.windowListener.bindWebWindow(this);
        }
    }

    /**
     * The view holder is created here if needed, with uiObserver as its observer. Its comment bar
     * gets id 4097, bottom-aligned layout params and a back reference to this window, and is added
     * to the bar layer.
     */
    @Override
    public final View createToolBar() {
        if (this.viewHolder == null) {
            this.viewHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this.uiObserver);
        }
        WebBottomToolbar webBottomToolbar = this.viewHolder.commentBar;
        webBottomToolbar.setId(4097);
        webBottomToolbar.setLayoutParams(createToolBarLayoutParams());
        webBottomToolbar.webWindow = this;
        this.barLayer.addView(webBottomToolbar);
        return webBottomToolbar;
    }

    @Override
    public final RelativeLayout.LayoutParams createToolBarLayoutParams() {
        // Full width, with height taken from the toolbar's own content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the toolbar to the bottom of the bar layer.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return layoutParams;
    }

    /**
     * An unset widget title is returned as an empty string, never null.
     */
    public final String getTitle() {
        WebWidget webWidget = this.webWidget;
        return webWidget.mTitle == null ? "" : webWidget.mTitle;
    }

    /**
     * The big bar is tested first because it is also a WebTitleBar (the holder's title bar field
     * is typed WebTitleBar). Each branch converts its dimension from px to dp; any other or
     * missing top bar gives 0.
     */
    public final int getTitleBarHeight() {
        if (this.topBar instanceof WeMediaBigTitleBar) {
            return ResTools.pxToDpI(ResTools.getDimen(R.dimen.wemedia_big_titlebar_height));
        }
        if (this.topBar instanceof WebTitleBar) {
            return ResTools.pxToDpI(ResTools.getDimen(R.dimen.titlebar_height));
        }
        return 0;
    }

    /**
     * The big bar gives a negative offset of the status bar height in dp. A plain WebTitleBar
     * gives its height unless the holder is in hover mode, and anything else gives 0. The
     * WebTitleBar branch reads viewHolder, so it must exist.
     */
    public final int getTopOffset() {
        if (this.topBar instanceof WeMediaBigTitleBar) {
            return -ResTools.pxToDpI(SystemUtil.getStatusBarHeight(getContext()));
        }
        if ((this.topBar instanceof WebTitleBar) && !this.viewHolder.hoverMode) {
            return getTitleBarHeight();
        }
        return 0;
    }

    /**
     * Unlike createToolBar, the holder is created here with this window as its observer. The big
     * bar sets title bar mode 1 and other title bars mode 2. The bar gets id 4096 and is bound to
     * this window; a null bar adds nothing and returns null.
     */
    @Override
    public final View createTopBar() {
        if (this.viewHolder == null) {
            this.viewHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this);
        }
        WebTitleBar webTitleBar = this.viewHolder.titleBar;
        if (webTitleBar instanceof WeMediaBigTitleBar) {
            webTitleBar.setLayoutParams(createBigTitleBarLayoutParams());
            setTitleBarMode(1);
        } else if (webTitleBar instanceof WebTitleBar) {
            webTitleBar.setLayoutParams(createTitleBarLayoutParams());
            setTitleBarMode(2);
        }
        if (webTitleBar != null) {
            webTitleBar.setId(4096);
            webTitleBar.bindWindow(this);
            if (webTitleBar instanceof WeMediaBigTitleBar) {
                // Big bars and TopBarCompat bars go to the bar layer; other title bars are added
                // to the base layer.
                this.barLayer.addView(webTitleBar);
            } else if (webTitleBar instanceof TopBarCompat) {
                this.barLayer.addView(webTitleBar);
            } else {
                this.baseLayer.addView(webTitleBar);
            }
        }
        return webTitleBar;
    }

    /**
     * The window has no footer.
     */
    protected final View createFooterView() {
        return null;
    }

    @Override
    public final View getContent() {
        return this.webWidget;
    }

    /**
     * The inner map for a URL is created on the first key stored under it. A second value for the
     * same URL and key replaces the first.
     */
    public final void putExtra(String url, String key, Object value) {
        HashMap hashMap = (HashMap) this.extraData.get(url);
        if (hashMap == null) {
            hashMap = new HashMap();
            this.extraData.put(url, hashMap);
        }
        hashMap.put(key, value);
    }

    /**
     * Returns null when the URL has no map or the key is absent.
     */
    public final Object getExtra(String url, String key) {
        HashMap hashMap = (HashMap) this.extraData.get(url);
        return hashMap != null ? hashMap.get(key) : null;
    }

    public final void loadUrl(String url) {
        this.webWidget.loadUrl(url);
    }

    @Override
    public final WebWidget getWebWidget() {
        return this.webWidget;
    }

    /**
     * Nothing happens unless article info exists for the current URL. The count is shown whenever
     * a comment bar exists, since any int gives a non-empty string (0 becomes "0"). The favourite
     * mark is then set on the comment bar, which must not be null here.
     */
    public final void refreshToolbar(boolean animate) {
        ArticleInfo articleInfo = (ArticleInfo) getExtra(this.webWidget.mCurrentUrl, "infoflow_info");
        if (articleInfo != null) {
            ViewHolder viewHolder = this.viewHolder;
            String commentCount = String.valueOf(articleInfo.commentCount);
            WebBottomToolbar webBottomToolbar = viewHolder.commentBar;
            if (!(webBottomToolbar == null || StringUtils.isEmpty(commentCount))) {
                webBottomToolbar.setCommentCount(commentCount);
            }
            WebBottomToolbar webBottomToolbar2 = this.viewHolder.commentBar;
            boolean favorited = false;
            if (articleInfo != null) {
                // An article without an id falls back to its current URL, used as is and only when
                // non-empty; otherwise the mark stays false.
                if (articleInfo == null || StringUtils.isEmpty(articleInfo.articleId)) {
                    String url = this.webWidget.mCurrentUrl;
                    if (StringUtils.isNotEmpty(url)) {
                        FavoriteModel.getInstance();
                        favorited = FavoriteModel.isFavoritedByUrl(url);
                    }
                } else {
                    FavoriteModel.getInstance();
                    favorited = FavoriteModel.isFavorited(articleInfo.articleId);
                }
            }
            webBottomToolbar2.setFavoriteState(favorited, animate);
        }
    }

    /**
     * Needs author info for the current URL and a WeMediaTitleBar. The title text comes from
     * userInfo.signature and the author id from userInfo.name. The follow text uses the homepage
     * string when userInfo.verified is true and the follow string otherwise.
     */
    public final void refreshWeMediaTitle() {
        UserInfo userInfo = (UserInfo) getExtra(this.webWidget.mCurrentUrl, "infoflow_wemedia_info");
        if (userInfo != null) {
            ViewHolder viewHolder = this.viewHolder;
            String name = userInfo.signature;
            String wmId = userInfo.name;
            if (viewHolder.titleBar != null && (viewHolder.titleBar instanceof WeMediaTitleBar)) {
                WeMediaTitleBar weMediaTitleBar = (WeMediaTitleBar) viewHolder.titleBar;
                weMediaTitleBar.setTitle(name);
                weMediaTitleBar.currentAuthorId = wmId;
            }
            viewHolder = this.viewHolder;
            String avatarUrl = userInfo.avatarUrl;
            if (viewHolder.titleBar != null && (viewHolder.titleBar instanceof WeMediaTitleBar)) {
                ((WeMediaTitleBar) viewHolder.titleBar).setAvatarUrl(avatarUrl);
            }
            viewHolder = this.viewHolder;
            boolean followed = userInfo.verified;
            if (viewHolder.titleBar != null && (viewHolder.titleBar instanceof WeMediaTitleBar)) {
                WeMediaTitleBar weMediaTitleBar2 = (WeMediaTitleBar) viewHolder.titleBar;
                if (followed) {
                    weMediaTitleBar2.setFollowText(ResTools.getUCString(R.string.infoflow_titlebar_homepage));
                } else {
                    weMediaTitleBar2.setFollowText(ResTools.getUCString(R.string.infoflow_titlebar_follow));
                }
            }
        }
    }

    /**
     * With no web view or with core type 2, the listeners are released at once. Otherwise a
     * DetachRunnable for this window is posted to run 300 ms later.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.webWidget != null) {
            WebWidget webWidget = this.webWidget;
            if (webWidget.mWebView == null || webWidget.mWebView.getCurrentViewCoreType() == 2) {
                releaseAudioListeners();
            } else {
                postDelayed(new DetachRunnable(this), 300);
            }
        }
    }

    /**
     * The web view is destroyed first. If a comment bar exists, its audio play bar is then taken
     * off both audio observer lists. Its state listener is unregistered before the field is
     * cleared, because once cleared it could no longer be unregistered. All callbacks and the
     * audio list are dropped.
     */
    final void releaseAudioListeners() {
        this.webWidget.destroyWebView();
        if (this.viewHolder != null && this.viewHolder.commentBar != null) {
            AudioPlayBar audioPlayBar = this.viewHolder.commentBar.getAudioPlayBar();
            AudioModel.Holder.getInstance().audioObservers.unregister(audioPlayBar);
            AudioModel.Holder.getInstance().stateObservers.unregister(audioPlayBar);
            if (audioPlayBar.stateListener != null) {
                AudioStateListener stateListener = audioPlayBar.stateListener;
                AudioModel.Holder.getInstance().stateObservers.unregister(stateListener);
            }
            audioPlayBar.stateListener = null;
            audioPlayBar.currentAudio = null;
            audioPlayBar.playListener = null;
            audioPlayBar.pauseListener = null;
            audioPlayBar.completeListener = null;
            audioPlayBar.clickListener = null;
            audioPlayBar.currentAudio = null;
            audioPlayBar.release();
            audioPlayBar.audioList = null;
        }
    }

    /**
     * super runs first for every state. State 0 restores released content and refreshes the bars.
     * States 1 and 2 start the we-media timer and reapply the header or video style, and state 2
     * also refreshes the bars. States 3 and 5 report stay time. Registrations made in state 6 are
     * undone in state 7, so the two must come in pairs.
     */
    @Override
    public final void notifyWindowState(byte state) {
        super.notifyWindowState(state);
        switch (state) {
            case (byte) 0:
                restoreContent();
                onShowUpdate();
                return;
            case (byte) 1:
                if (isWeMediaPage()) {
                    WeMediaStats.Holder.getInstance().startTime = System.currentTimeMillis();
                }
                // The big bar keeps the header state driven by scrolling; other bars only get the
                // video-hide style, if the page uses it.
                if (this.viewHolder.titleBar instanceof WeMediaBigTitleBar) {
                    setHeaderVisible(this.headerVisible);
                    return;
                } else {
                    applyVideoHideStyle();
                    return;
                }
            case (byte) 2:
                onShowUpdate();
                if (isWeMediaPage()) {
                    WeMediaStats.Holder.getInstance().startTime = System.currentTimeMillis();
                }
                if (this.viewHolder.titleBar instanceof WeMediaBigTitleBar) {
                    setHeaderVisible(this.headerVisible);
                    return;
                } else {
                    applyVideoHideStyle();
                    return;
                }
            case (byte) 3:
            case (byte) 5:
                // Stay time is reported only for we-media pages that have author info, and uses
                // the start time recorded in states 1 or 2.
                if (isWeMediaPage() && ((UserInfo) getExtra(this.webWidget.mCurrentUrl, "infoflow_wemedia_info")) != null) {
                    WeMediaStats.Holder.getInstance().reportStayTime(this.mId);
                    return;
                }
                return;
            case (byte) 6:
                NotificationCenter.getInstance().register(this, NotificationIds.COMMENT_SENT);
                NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_CHANGED);
                getWebWidget().registerJsCallbacks();
                applyVideoHideStyle();
                return;
            case (byte) 7: {
                NotificationCenter.getInstance().unregister(this, NotificationIds.COMMENT_SENT);
                NotificationCenter.getInstance().unregister(this, NotificationIds.FOREGROUND_CHANGED);
                // Listeners learn which window closed from its mId in the notification data.
                NotificationCenter.getInstance().notify(new Notification(NotificationIds.WEB_WINDOW_CLOSED, Integer.valueOf(this.mId)));
                getWebWidget().unregisterJsCallbacks();
                WeMediaStats stats = WeMediaStats.Holder.getInstance();
                int windowId = this.mId;
                // Both per-window stat entries are dropped by window id, so closed windows leave
                // nothing behind in those maps.
                stats.sourceMap.remove(windowId);
                stats.followMap.remove(windowId);
                return;
            }
            default:
                return;
        }
    }

    private void onShowUpdate() {
        // When the toolbar shows, the web widget gets a bottom margin of the toolbar height so the
        // page is not covered by it.
        if (this.viewHolder.commentBar.getVisibility() == View.VISIBLE) {
            // Only the visible case sets a margin; a hidden toolbar leaves the earlier margin in
            // place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.webWidget.getLayoutParams();
            layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_toolbar_height);
            this.webWidget.setLayoutParams(layoutParams);
        }
        if (getTopBar() != null) {
            // WeMediaTitleBar is also a WebTitleBar (it is cast from the holder's WebTitleBar
            // field), so it must be tested first or the article-return stat would fire instead.
            if (getTopBar() instanceof WeMediaTitleBar) {
                refreshWeMediaTitle();
            } else if ((getTopBar() instanceof WebTitleBar) && ((WebTitleBar) getTopBar()).shouldReportShow()) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportArticleReturn(4);
            }
        }
        if (getToolBar() instanceof WebBottomToolbar) {
            refreshToolbar(false);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On down, the forwarded flag is cleared, the widget is marked as touched and the point is
        // stored for onLongClick. Later checks apply only to single-pointer ACTION_MOVE events,
        // when the core type is not 2 and canForwardTouch allows it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchForwarded = false;
            this.webWidget.userTouched = true;
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        } else if (!(this.webWidget.mWebView == null || this.webWidget.mWebView.getCurrentViewCoreType() == 2 || motionEvent.getAction() != MotionEvent.ACTION_MOVE || motionEvent.getPointerCount() != 1 || !canForwardTouch())) {
            this.contentContainer.getHitRect(this.hitRect);
            // The container's hit rect is in this window's coordinates; it is shrunk by the
            // window's padding on each side. For example, 0,150,1080,1920 with a top padding of 20
            // becomes 0,170,1080,1920.
            this.hitRect.set(this.hitRect.left + getPaddingLeft(), this.hitRect.top + getPaddingTop(), this.hitRect.right - getPaddingRight(), this.hitRect.bottom - getPaddingBottom());
            if (this.hitRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                if (this.touchForwarded) {
                    return super.dispatchTouchEvent(motionEvent);
                }
                // Let the web content try the move first; if it does not consume it, cancel our own handling.
                boolean ignoreTouchEvent;
                if (this.contentContainer == null || this.webWidget == null || motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                    ignoreTouchEvent = false;
                } else {
                    // The event is shifted into container coordinates. With scroll 0, container
                    // left 0, top 150 and top padding 0, a touch at y 400 becomes y 250.
                    motionEvent.offsetLocation((float) (getScrollX() - this.contentContainer.getLeft()), (float) ((getScrollY() - this.contentContainer.getTop()) - getPaddingTop()));
                    this.contentContainer.dispatchTouchEvent(motionEvent);
                    WebViewCore webViewCore = this.webWidget.mWebView;
                    // With no extension, the move counts as ignored, so it is consumed without
                    // normal dispatch.
                    ignoreTouchEvent = webViewCore.getUCExtension() != null ? webViewCore.getUCExtension().ignoreTouchEvent() : true;
                }
                if (ignoreTouchEvent) {
                    return true;
                }
                this.touchForwarded = true;
                // The cancel copy makes this window's children drop the gesture before the move
                // itself goes through normal dispatch.
                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                cancelEvent.setAction(3);
                super.dispatchTouchEvent(cancelEvent);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Applies only to the big bar. Its height is the big bar dimension minus the offset, clamped
     * from below at title bar plus status bar height. For example, 300 px minus 100 gives 200, and
     * with 144 + 72 = 216 the height becomes 216. The bar then updates its scroll progress.
     */
    public final void updateTitleBarHeight(int offset) {
        if (this.viewHolder.titleBar instanceof WeMediaBigTitleBar) {
            ViewGroup.LayoutParams layoutParams = this.viewHolder.titleBar.getLayoutParams();
            if (layoutParams != null) {
                int dimenInt = ResTools.getDimenInt(R.dimen.wemedia_big_titlebar_height) - offset;
                if (dimenInt <= ResTools.getDimenInt(R.dimen.titlebar_height) + SystemUtil.getStatusBarHeight(getContext())) {
                    dimenInt = ResTools.getDimenInt(R.dimen.titlebar_height) + SystemUtil.getStatusBarHeight(getContext());
                }
                layoutParams.height = dimenInt;
                this.viewHolder.titleBar.setLayoutParams(layoutParams);
            }
            ViewHolder viewHolder = this.viewHolder;
            if (viewHolder.titleBar instanceof WeMediaBigTitleBar) {
                ((WeMediaBigTitleBar) viewHolder.titleBar).updateScrollProgress();
            }
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        boolean handled;
        switch (action) {
            case 354:
                this.scrollRatio = ((Float) params.get(ParamKeys.VALUE)).floatValue();
                // Only theme type 0 toggles the header, and only on a crossing. A ratio of 0.5
                // shows a hidden header; 0.9 or 0.95 hides a shown one. Outside immersive mode,
                // showing also sets title bar mode 1 and hiding calls updateHeader.
                if (ThemeManager.getInstance().currentTheme.themeType == 0) {
                    if (this.scrollRatio < 0.9f) {
                        if (!this.headerVisible) {
                            setHeaderVisible(true);
                            if (!SystemUtils.isImmersiveMode()) {
                                setTitleBarMode(1);
                            }
                        }
                    } else if (this.headerVisible) {
                        setHeaderVisible(false);
                        if (!SystemUtils.isImmersiveMode()) {
                            updateHeader();
                        }
                    }
                }
                handled = true;
                break;
            case 489: {
                // When the audio card shows, the content container is lifted by the play bar's
                // height so the bar does not cover the page; hiding it restores a zero margin.
                boolean audioBarShown = ((Boolean) params.get(ParamKeys.AUDIO_CARD_VISIBLE)).booleanValue();
                LayerLayout.LayoutParams layoutParams = (LayerLayout.LayoutParams) this.contentContainer.getLayoutParams();
                if (audioBarShown) {
                    layoutParams.bottomMargin = AudioPlayBar.getBarHeight();
                } else {
                    layoutParams.bottomMargin = 0;
                }
                this.contentContainer.setLayoutParams(layoutParams);
                handled = true;
                break;
            }
            default:
                handled = false;
                break;
        }
        if (!handled) {
            handled = this.uiObserver.handleAction(action, params, result);
        }
        return handled;
    }

    /**
     * For a big bar in theme type 0, back is intercepted while the ratio is below 0.9, which is
     * when action 354 keeps the header shown. Otherwise any window listener intercepts back;
     * without one, super decides.
     */
    @Override
    public final boolean shouldInterceptBack() {
        if ((this.topBar instanceof WeMediaBigTitleBar) && ThemeManager.getInstance().currentTheme.themeType == 0) {
            return this.scrollRatio < 0.9f;
        } else {
            return this.windowListener != null || super.shouldInterceptBack();
        }
    }

    private void applyVideoHideStyle() {
        // Only pages whose biz type is "iflow_video_hide" get this style. The header is forced
        // visible, the status paint colour is set and the status bar strip is invalidated so
        // dispatchDraw repaints it.
        if (this.webContentData != null && "iflow_video_hide".equals(this.webContentData.bizType)) {
            setHeaderVisible(true);
            this.statusBarPaint.setColor(-16777216);
            invalidate(0, 0, HardwareUtil.screenWidth, SystemUtil.getStatusBarHeight(getContext()));
        }
    }

    private void setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
        refreshLayout();
    }

    @Override
    public final void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == NotificationIds.COMMENT_SENT) {
            Bundle bundle = (Bundle) notification.data;
            if (bundle != null) {
                String articleId = bundle.getString("aid");
                int count = bundle.getInt("count");
                ArticleInfo articleInfo = (ArticleInfo) getExtra(this.webWidget.mCurrentUrl, "infoflow_info");
                if (articleInfo != null && StringUtils.equals(articleInfo.articleId, articleId)) {
                    if (count == -1) {
                        articleInfo.commentCount++;
                    } else {
                        articleInfo.commentCount = count;
                    }
                    refreshToolbar(false);
                }
            }
        } else if (notification.id != NotificationIds.FOREGROUND_CHANGED) {
        } else {
            if (((Boolean) notification.data).booleanValue()) {
                WebWidget webWidget = this.webWidget;
                try {
                    webWidget.mWebView.onResume();
                    return;
                } catch (Exception e) {
                    ExceptionHandler.processSilentException(e);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportException("e_uc_webview", e.toString(), null);
                    return;
                }
            }
            this.webWidget.onPause();
        }
    }

    @Override
    public final void onThemeChange() {
        if (this.viewHolder != null) {
            this.viewHolder.onThemeChange();
        }
        this.contentContainer.setBackgroundColor(ResTools.getColor("default_white"));
        this.webWidget.onThemeChange();
        super.onThemeChange();
        if (this.windowListener != null) {
            this.windowListener.onThemeChanged();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The strip is painted after the children, so it covers whatever they drew under the
        // status bar, across the full screen width.
        super.dispatchDraw(canvas);
        if (this.webContentData != null && "iflow_video_hide".equals(this.webContentData.bizType)) {
            this.statusBarPaint.setColor(-16777216);
            canvas.drawRect(0.0f, 0.0f, (float) HardwareUtil.screenWidth, (float) SystemUtil.getStatusBarHeight(getContext()), this.statusBarPaint);
        }
    }

    /** Whether the web core's http cache holds url (the stream opened to find out is closed). */
    private static boolean hasCachedResponse(String url) {
        java.io.InputStream stream = WebViewGetHttpCacheHelper.getHttpCacheStream(url);
        if (stream == null) {
            return false;
        }
        try {
            // A failed close is swallowed; the stream existing is enough for the answer to be
            // true.
            stream.close();
        } catch (java.io.IOException ignored) {
        }
        return true;
    }

    /**
     * Lets a window deep under others give up what its page holds: the page is paused (timers,
     * scripts, media) until the window shows again.
     */
    public final void releaseContent() {
        // The flag makes repeated calls do nothing until restoreContent runs, so each pause is
        // matched by one resume.
        if (this.webWidget != null && !this.contentReleased) {
            this.contentReleased = true;
            this.webWidget.pauseWeb();
        }
    }

    /** Shows the page again after releaseContent. */
    final void restoreContent() {
        // Called from window state 0; it does nothing unless releaseContent paused the page.
        if (this.webWidget != null && this.contentReleased) {
            this.contentReleased = false;
            this.webWidget.resumeWeb();
        }
    }

    /**
     * Opens the page with a title bar style (WindowStyles.STYLE_WEMEDIA: a we-media article,
     * whose bar shows its author).
     */
    public final void setTitleBarStyle(int style) {
        // Every style is stored, but only the we-media style acts at once, by filling the author
        // title bar. That needs the view holder to exist.
        this.titleBarStyle = style;
        if (style == com.uc.framework.WindowStyles.STYLE_WEMEDIA) {
            refreshWeMediaTitle();
        }
    }

    /** Whether the native video player is shown over this video page. */
    public final boolean isVideoShown() {
        // Returns false unless the window listener is a VideoWindowHandler whose video widget
        // exists and is visible.
        if (!(this.windowListener instanceof VideoWindowHandler)) {
            return false;
        }
        View video = ((VideoWindowHandler) this.windowListener).videoWidget;
        return video != null && video.getVisibility() == View.VISIBLE;
    }

    /** Brings the menu's and toolbar's state (favourite mark, comment count) up to date. */
    public final void updateMenu(boolean animate) {
        // Only refreshToolbar runs here; the menu panel's items are rebuilt by showMenuPanel each
        // time it opens.
        refreshToolbar(animate);
    }

    /**
     * A page another app opened: the title bar is shown (whatever the window's style) so its back
     * button, named after the caller when setBackTitle was given one, leads back there.
     */
    public final void showBackToCaller() {
        // Only the title bar's visibility changes here; without a holder or title bar nothing
        // happens.
        if (this.viewHolder != null && this.viewHolder.titleBar != null) {
            this.viewHolder.titleBar.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the page while it cannot be shown yet (a page this web core cannot show as such). */
    public final void setPageShowable(boolean showable) {
        if (this.webWidget != null) {
            // INVISIBLE keeps the widget's layout space, so showing it later causes no relayout of
            // its neighbours.
            this.webWidget.setVisibility(showable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final boolean isToolbarShown() {
        // True only when a holder and a comment bar exist and the bar is VISIBLE.
        return (this.viewHolder == null || this.viewHolder.commentBar == null || this.viewHolder.commentBar.getVisibility() != View.VISIBLE) ? false : true;
    }

    @Override
    public final void itemOnClick(int groupId, int itemId, Object data) {
        super.itemOnClick(groupId, itemId, data);
        if (this.uiObserver != null) {
            Params params;
            if (groupId == 1001 && data != null && (data instanceof CommentItemData)) {
                CommentItemData commentItemData = (CommentItemData) data;
                if (commentItemData.itemData != null) {
                    if ("add_comment_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(250, null, null);
                        CommentStat.Holder.getInstance().entrance = "0";
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportFunction(0, 0);
                    } else if ("goto_comment_id".equalsIgnoreCase(commentItemData.itemData.action)) {
                        // The entrance is set even when the URL has no extra map and nothing else
                        // follows.
                        CommentStat.Holder.getInstance().entrance = "2";
                        HashMap hashMap = (HashMap) this.extraData.get(this.webWidget.mCurrentUrl);
                        if (hashMap != null) {
                            params = Params.obtain();
                            // We-media pages only flag themselves. Other pages need article info
                            // to pass its comment id, and return early without it.
                            if (isWeMediaPage()) {
                                params.put(ParamKeys.IS_WEMEDIA, true);
                            } else {
                                ArticleInfo articleInfo = (ArticleInfo) hashMap.get("infoflow_info");
                                if (articleInfo == null) {
                                    return;
                                }
                                params.put(ParamKeys.COMMENT_ID, articleInfo.commentId);
                            }
                            this.uiObserver.handleAction(248, params, null);
                            params.recycle();
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportFunction(0, 1);
                        }
                    } else if ("share_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(289, null, null);
                        // The share runnable is posted 100 ms after action 289.
                        postDelayed(new ShareRunnable(this), 100);
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportFunction(0, 3);
                    } else if ("favo_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        // The second argument is "1" here and "0" when favouriting from the menu
                        // panel, which separates the two entry points in the stat.
                        FavoriteStat.getInstance().reportFavorite("0", "1");
                        this.uiObserver.handleAction(256, null, null);
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportFunction(0, 2);
                    }
                }
            } else if (groupId == 1000) {
                if (itemId == 100002) {
                    this.uiObserver.handleAction(289, null, null);
                    // As with sharing, the comment runnable follows action 289 after 100 ms.
                    postDelayed(new ShowCommentRunnable(this), 100);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFunction(0, 9);
                } else if (itemId == 100003) {
                    this.uiObserver.handleAction(291, null, null);
                } else if (itemId == 100004) {
                    this.uiObserver.handleAction(313, null, null);
                } else if (itemId == 100005) {
                    if (isWeMediaPage()) {
                        WeMediaStats stats = WeMediaStats.Holder.getInstance();
                        int windowId = this.mId;
                        String source = (String) stats.sourceMap.get(windowId);
                        // A missing source is reported as "0" and a missing follow entry as not
                        // followed, both keyed by this window's id.
                        Boolean followed = (Boolean) stats.followMap.get(windowId, Boolean.valueOf(false));
                        WaEntry.statEvent("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_article").put("ev_ac", "topbar").put("source", source == null ? "0" : source).put("follow", followed.booleanValue() ? "1" : "0").build(), new String[0]);
                    }
                    this.uiObserver.handleAction(314, null, null);
                } else if (itemId == 100006) {
                    this.uiObserver.handleAction(347, null, null);
                    WeMediaStats.Holder.getInstance();
                    WaEntry.statEvent("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "clickplus").put("ck_po", "0").build(), new String[0]);
                }
            }
        }
    }

    public final boolean isWeMediaPage() {
        // A non-empty "wm_page_host_list" overrides the biz type. Its entries are split on '|' and
        // the non-empty ones matched as substrings of the current host; an empty host never does.
        String ucParam = UcParamService.getInstance().getUcParam("wm_page_host_list");
        if (StringUtils.isEmpty(ucParam)) {
            // With the parameter empty, only a biz type of "iflow_wm" marks a we-media page.
            return this.webContentData != null && "iflow_wm".equals(this.webContentData.bizType);
        }
        String hostFromUrl = URLUtil.getHostFromUrl(this.webWidget.mCurrentUrl);
        if (StringUtils.isEmpty(hostFromUrl)) {
            return false;
        }
        // Example: "a.com||b.net" with host "m.b.net" splits to "a.com", "" and "b.net". The empty
        // entry is skipped and "b.net" is contained, so the result is true.
        for (String host : ucParam.split("\\|")) {
            if (!StringUtils.isEmpty(host) && hostFromUrl.contains(host)) {
                return true;
            }
        }
        return false;
    }

    public final void relayoutTitleBar() {
        WebTitleBar webTitleBar = this.viewHolder.titleBar;
        if (webTitleBar != null) {
            // Item 100001 is shown before the measure pass so the new layout includes it.
            webTitleBar.setItemVisible(100001, true);
            int visibility = getVisibility();
            setVisibility(View.VISIBLE);
            // The window is briefly made visible so it measures and lays out with the title bar
            // item shown, and its earlier visibility is then restored.
            measure(MeasureSpec.makeMeasureSpec(HardwareUtil.windowWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(HardwareUtil.windowHeight, MeasureSpec.AT_MOST));
            // Layout reuses the window's current bounds; only the children are repositioned.
            layout(getLeft(), getTop(), getRight(), getBottom());
            setVisibility(visibility);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns false with no widget. A hit test that throws or returns null still consumes the
        // press, and core type 2 leaves it unconsumed. Only hit types 5, 6 and 8 are handled and
        // consumed; the rest return false.
        if (this.webWidget == null) {
            return false;
        }
        WebViewCore core = getWebWidget().mWebView;
        WebView.HitTestResult hitTestResult = null;
        try {
            hitTestResult = core.getHitTestResult();
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        if (hitTestResult == null) {
            return true;
        }
        int type = hitTestResult.getType();
        if (core.getCurrentViewCoreType() == 2) {
            return false;
        }
        switch (type) {
            case 5:
            case 6:
            case 8:
                ContextMenuInfo contextMenuInfo = getContextMenu().getContextMenuInfo();
                // The shared context menu is cleared, so no earlier item survives.
                contextMenuInfo.clear();
                WebViewGetHttpCacheHelper.getInstance();
                if (hasCachedResponse(hitTestResult.getExtra())) {
                    // Item 10055 is the one onContextMenuItemClick saves.
                    contextMenuInfo.addItem(Theme.getString(R.string.infoflow_image_popupwindow_save_image), 10055);
                    getContextMenu().showContextMenu(this);
                } else {
                    // Image not cached: replay the press as a tap instead of showing the menu.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The replay goes through this window's dispatchTouchEvent, so the down also
                    // resets the forwarded flag. The up is stamped 1000 ms after the down in event
                    // time.
                    MotionEvent downEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, this.touchDownX, this.touchDownY, 0);
                    MotionEvent upEvent = MotionEvent.obtain(uptimeMillis + 1000, uptimeMillis + 1000, 1, this.touchDownX, this.touchDownY, 0);
                    dispatchTouchEvent(downEvent);
                    dispatchTouchEvent(upEvent);
                    downEvent.recycle();
                    upEvent.recycle();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menuItem, Object userData) {
        super.onContextMenuItemClick(menuItem, userData);
        String focusedNodeImageUrl;
        switch (menuItem.mId) {
            case 10054:
                if (this.webWidget != null) {
                    focusedNodeImageUrl = getFocusedNodeImageUrl();
                    if (!TextUtils.isEmpty(focusedNodeImageUrl)) {
                        Params params = Params.obtain();
                        params.put(ParamKeys.WEB_ID, this.webWidget.mId);
                        params.put(ParamKeys.IMAGE_URL, focusedNodeImageUrl);
                        this.uiObserver.handleAction(296, params, null);
                        params.recycle();
                        return;
                    }
                    return;
                }
                return;
            case 10055:
                focusedNodeImageUrl = getFocusedNodeImageUrl();
                if (!TextUtils.isEmpty(focusedNodeImageUrl)) {
                    ImageSaver.getInstance().saveImageAsync(focusedNodeImageUrl);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFunction(0, 4);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private String getFocusedNodeImageUrl() {
        // Null when the widget, its web view or the view's extension is missing.
        return (this.webWidget == null || this.webWidget.mWebView == null || this.webWidget.mWebView.getUCExtension() == null) ? null : this.webWidget.mWebView.getUCExtension().getFocusedNodeImageUrl();
    }

    @Override
    public final int getMaskColor() {
        // The mask is constant_black25 mixed with default_white.
        return ResTools.getMixedColor(ResTools.getColor("constant_black25"), ResTools.getColor("default_white"));
    }

    public final void applyTitle(String title) {
        // For a big bar with switch "1", the title is ignored and the page body gets a top
        // padding. The dp value from getTitleBarHeight is written as CSS px, so a height of 48
        // appends '48px'. Otherwise only a TextTitleBar shows the title; other bars ignore it.
        if ((this.viewHolder.titleBar instanceof WeMediaBigTitleBar) && "1".equals(UcParamService.getInstance().getUcParam("wm_page_padding_top_switch"))) {
            if (this.webWidget != null) {
                this.webWidget.loadJavascript(String.format("javascript:(function(){ document.body.style.paddingTop += '%spx'})();", new Object[]{Integer.valueOf(getTitleBarHeight())}));
            }
        } else if (this.viewHolder.titleBar instanceof TextTitleBar) {
            ((TextTitleBar) this.viewHolder.titleBar).titleText.setText(title);
        }
    }

    @Override
    public final void setClipBounds(Rect rect) {
        if (rect == null) {
            if (this.clipRect != null) {
                invalidate();
                this.clipRect = null;
            }
        } else if (!rect.equals(this.clipRect)) {
            if (this.clipRect == null) {
                invalidate();
                this.clipRect = new Rect(rect);
                return;
            }
            invalidate(Math.min(this.clipRect.left, rect.left), Math.min(this.clipRect.top, rect.top), Math.max(this.clipRect.right, rect.right), Math.max(this.clipRect.bottom, rect.bottom));
            this.clipRect.set(rect);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.clipRect != null) {
            // Clipping comes before super draws, so everything drawn in onDraw stays inside the
            // rect.
            canvas.clipRect(this.clipRect);
        }
        super.onDraw(canvas);
    }

    /**
     * Only views tagged with MenuItemData are handled, and ids are matched case-insensitively.
     * Copy, favourite and night mode map to actions 259, 256 and 300, and each share id maps to
     * action 249 with a platform string. Panel 202 is hidden after any tagged click, even with an
     * unmatched id; untagged views leave it open.
     */
    private final class MenuItemClickListener implements InfoFlowMenuView.OnMenuItemOnclickListener {
        private MenuItemClickListener() {
        }

        @Override
        public final void onMenuItemOnclick(View view) {
            if (view.getTag() != null && view.getTag() instanceof MenuItemData) {
                MenuItemData tag = (MenuItemData) view.getTag();
                if ("copy".equalsIgnoreCase(tag.id)) {
                    InfoFlowWebWindow.this.uiObserver.handleAction(259, null, null);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFunction(0, 7);
                } else if ("qq_share".equalsIgnoreCase(tag.id)) {
                    // Each obtained Params is recycled right after handleAction returns, so the
                    // observer must not keep it.
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "QQ");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("weibo_share".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "SinaWeibo");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("qzone_share".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "Qzone");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("wechat_share".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "WechatFriends");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("wechatlines_share".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "WechatTimeline");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("favo".equalsIgnoreCase(tag.id)) {
                    FavoriteStat.getInstance().reportFavorite("0", "0");
                    InfoFlowWebWindow.this.uiObserver.handleAction(256, null, null);
                } else if ("more".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    // "more_share_platform" is passed in the same key as a real platform name.
                    params.put(ParamKeys.SHARE_PLATFORM, "more_share_platform");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                } else if ("nightmode".equalsIgnoreCase(tag.id)) {
                    InfoFlowWebWindow.this.uiObserver.handleAction(300, null, null);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFunction(0, 5);
                } else if ("dingding_share".equalsIgnoreCase(tag.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "DingDing");
                    InfoFlowWebWindow.this.uiObserver.handleAction(249, params, null);
                    params.recycle();
                }
                InfoFlowWebWindow.this.panelManager.hidePanel(202);
            }
        }
    }
}
