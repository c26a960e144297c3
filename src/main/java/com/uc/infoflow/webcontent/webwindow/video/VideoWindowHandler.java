/*
 * Drives a video player widget pinned above the page in the info-flow web window: it places the
 * widget, binds articles to it, starts playback and reacts to window switches and back presses.
 * loadVideo records each request; for type codes 88 or 89 carrying an Article it either pushes the
 * window afresh or requests a frame from the running player so that player can be handed over
 * later. handleMessage fills in or replaces the article when the page reports one. onWindowSwitch
 * and onBackPressed share the flags playStarted, wifiAutoStarted, needsReload and backPressed to
 * decide auto-play, the close style and which statistics fire. Until bindWebWindow has run,
 * isReady is false and most calls do nothing.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowStyles;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.FullScreenWindow;
import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.channel.widget.video.IVideoCommentWindowAdapter;
import com.uc.infoflow.channel.widget.video.VideoFlags;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.channel.widget.video.VideoWidget;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VideoWindowHandler extends WebWindowListener {
    /**
     * Set by onBackPressed and cleared on switch code 6; while set, switch code 7 skips the "slid"
     * statistic.
     */
    private boolean backPressed;
    /**
     * The player's operator adopted by loadVideo when the running player is reused; its snapshot
     * is removed on switch codes 1 and 2.
     */
    IVideoCommentWindowAdapter commentAdapter;
    Article currentArticle;
    private IUiObserver mIUiObserver;
    /**
     * Last request given to loadVideo, read by loadVideoMode and the window-switch handling.
     */
    private UrlRequest mLoadParam;
    private BizCustomManager mManager;
    InfoFlowWebWindow mWebWindow;
    public VideoWidget videoWidget;
    /**
     * Set by loadVideo when the running player cannot be reused; on switch codes 1 and 2 it means
     * play afresh (on Wi-Fi only) instead of taking the player over.
     */
    private boolean needsReload;
    /**
     * Holds the originating article's video URL, compared on back with the video id the player
     * reports.
     */
    private String originArticleId;
    /**
     * Decoded original_url query value of the last request, or null.
     */
    private String originUrl;
    private boolean playStarted;
    /**
     * Marks that the first article auto-played on Wi-Fi, so switch codes 1 and 2 do not start it a
     * second time.
     */
    private boolean wifiAutoStarted;

    protected VideoWindowHandler(ControllerContext context, IUiObserver iUiObserver) {
        super(context);
        this.mIUiObserver = iUiObserver;
        this.mManager = new BizCustomManager();
    }

    @Override
    public final void bindWebWindow(InfoFlowWebWindow webWindow) {
        this.mWebWindow = webWindow;
        // Requires a bound window context; the widget is placed in the window's content container.
        this.videoWidget = new VideoWidget(this.windowContext.mContext, this.mWebWindow, 0);
        this.videoWidget.setId(10);
        this.videoWidget.setTopDividerVisible(false);
        this.videoWidget.setBottomBarVisible(false);
        this.videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        // Full width, wrapped height, pinned to the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        this.mWebWindow.contentContainer.addView(this.videoWidget, layoutParams);
        // The web widget must use FrameLayout.LayoutParams for this cast to succeed.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.mWebWindow.getWebWidget().getLayoutParams();
        // Measured with the screen width as an upper bound in both directions, so the page can be
        // pushed below the player before any layout pass has run.
        this.videoWidget.measure(View.MeasureSpec.makeMeasureSpec(HardwareUtil.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(HardwareUtil.screenWidth, View.MeasureSpec.AT_MOST));
        layoutParams2.topMargin = this.videoWidget.getMeasuredHeight();
    }

    /** The page's own player started playing. */
    final void onPlayStarted() {
        this.playStarted = true;
    }

    private boolean isReady() {
        return (this.mWebWindow == null || this.videoWidget == null) ? false : true;
    }

    private boolean loadVideoMode() {
        // Only request type codes 88 and 89 count as video mode.
        return this.mLoadParam != null && (this.mLoadParam.typeCode == 88 || this.mLoadParam.typeCode == 89);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.reservedId271 && message.obj != null && (message.obj instanceof Article)) {
            boolean updated;
            Article article = (Article) message.obj;
            if (isReady() && article != null && !TextUtils.isEmpty(article.getVideoUrl())) {
                // Same video URL on a current article that has no id: copy id, title, duration and
                // thumbnails onto it and refresh the widget's title, duration and cover, where an
                // article without cover image gets an empty cover URL.
                if (this.currentArticle != null && article != null && TextUtils.isEmpty(this.currentArticle.getId()) && StringUtils.equals(this.currentArticle.getVideoUrl(), article.getVideoUrl())) {
                    this.currentArticle.setId(article.getId());
                    this.currentArticle.setTitle(article.getTitleInfo().title);
                    this.currentArticle.setDuration(article.getVideoInfo().duration);
                    this.currentArticle.setThumbnails(article.getVideoInfo().thumbnails);
                    if (this.videoWidget != null) {
                        VideoWidget widget = this.videoWidget;
                        Article article2 = this.currentArticle;
                        if (article2 != null) {
                            widget.titleView.setText(article2.getTitleInfo().title);
                            widget.durationView.setDuration(article2.getVideoInfo().duration);
                            ImageInfo coverImage = Article.getCoverImage(article2.getVideoInfo());
                            widget.setCoverUrl(coverImage == null ? "" : coverImage.url);
                        }
                    }
                    updated = true;
                } else {
                    updated = false;
                }
                // A same-URL article whose current copy already has an id changes nothing; only a
                // new URL, or no current article, resets the player and binds the new one.
                if (!updated && (this.currentArticle == null || !StringUtils.equals(this.currentArticle.getVideoUrl(), article.getVideoUrl()))) {
                    boolean isFirst = this.currentArticle == null;
                    MediaPlayerManager.getInstance().resetVideo();
                    if (playArticle(article) && this.videoWidget != null) {
                        // The first article plays automatically only on Wi-Fi and records that in
                        // wifiAutoStarted; a later replacement plays on any network.
                        if (isFirst) {
                            if (NetworkUtil.isWifiNetwork()) {
                                this.videoWidget.performPlayClick();
                                this.playStarted = true;
                                this.wifiAutoStarted = true;
                                return;
                            }
                            return;
                        }
                        this.videoWidget.performPlayClick();
                        this.playStarted = true;
                    }
                }
            }
        }
    }

    /**
     * Sets currentArticle before binding and returns false without changes when the article is
     * null or the handler is not ready.
     */
    private boolean playArticle(Article article) {
        boolean bound = false;
        if (article != null && isReady()) {
            this.currentArticle = article;
            int deviceWidth = HardwareUtil.getDeviceWidth();
            // Height is 0.5625 of the width; for a width of 1080 that is 607.5, cast down to 607.
            this.videoWidget.bind(article, deviceWidth, (int) (((float) deviceWidth) * 0.5625f), 0);
            this.videoWidget.clearTitle();
            VideoWidget widget = this.videoWidget;
            String videoUrl = article.getVideoUrl();
            String title = article.getTitleInfo().title;
            widget.setOnPlayClickListener(new VideoPlayClickListener(this, videoUrl, title));
            bound = true;
        }
        return bound;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        // Action 103 stays handled even when its parameter holds no Article; the statistic actions
        // 250, 256 and 249 only log and then fall through to the observer.
        boolean handled = true;
        switch (actionId) {
            case 103:
                if (params.get(ParamKeys.ARTICLE) instanceof Article) {
                    this.currentArticle = (Article) params.get(ParamKeys.ARTICLE);
                    MediaPlayerManager.getInstance();
                    MediaPlayerManager.playFromParams(params);
                    break;
                }
                break;
            case 250:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statVideoAction("comment", this.currentArticle == null ? "" : this.currentArticle.getId());
                handled = false;
                break;
            case 256:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statVideoAction("fav", this.currentArticle == null ? "" : this.currentArticle.getId());
                handled = false;
                break;
            case 249:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statVideoAction("share", this.currentArticle == null ? "" : this.currentArticle.getId());
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        // An unhandled action goes to the observer, and the observer's answer becomes the result;
        // with no observer the result is false.
        return (handled || this.mIUiObserver == null || !this.mIUiObserver.handleAction(actionId, params, resultParams)) ? handled : true;
    }

    @Override
    public final void onWindowSwitch(byte b, AbstractWindow abstractWindow, AbstractWindow abstractWindow2) {
        // Does nothing unless bound and both windows are non-null.
        if (isReady() && abstractWindow != null && abstractWindow2 != null) {
            switch (b) {
                case (byte) 1:
                case (byte) 2:
                    // Codes 1 and 2 act only when the request had a URL; the list flag below is
                    // set even when the first window is not this web window.
                    if (isReady() && this.mLoadParam != null && !TextUtils.isEmpty(this.mLoadParam.url)) {
                        if (abstractWindow == this.mWebWindow) {
                            if (loadVideoMode()) {
                                if (this.commentAdapter != null) {
                                    this.commentAdapter.removeSnapShort();
                                    if (this.commentAdapter instanceof VideoWidget) {
                                        ((VideoWidget) this.commentAdapter).setSnapshotMaskVisible(false);
                                    }
                                }
                                // The page loads only now, after any snapshot of the reused player
                                // has been cleared.
                                this.mWebWindow.loadUrl(this.mLoadParam.url);
                                if (this.needsReload) {
                                    if (NetworkUtil.isWifiNetwork()) {
                                        this.videoWidget.performPlayClick();
                                        this.playStarted = true;
                                    }
                                } else {
                                    // Hands the running player over to this widget, sends
                                    // reservedId216 synchronously, then removes the frame overlay
                                    // 200 ms later so it covers the handover.
                                    MediaPlayerManager.getInstance().switchVideoOperator(this.videoWidget);
                                    this.windowContext.dispatcher.sendMessageSync(MsgIds.reservedId216);
                                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SnapshotRemover(this), 200L);
                                }
                                NotificationCenter.getInstance().notify(Notification2.create(NotificationIds.PLAY_STATUS_CHANGED, MediaPlayerStateData.PlayStatus.Paused));
                                this.windowContext.dispatcher.sendMessage(MsgIds.reservedId224, Boolean.valueOf(false));
                            } else if (!(this.wifiAutoStarted || this.currentArticle == null || !NetworkUtil.isWifiNetwork())) {
                                this.videoWidget.performPlayClick();
                                this.playStarted = true;
                            }
                        }
                        MediaPlayerManager.getInstance().listDisabled = true;
                        return;
                    }
                    return;
                case (byte) 3:
                    // Captures a frame the size of the widget before playback starts, so
                    // SnapshotListener can lay it over the widget.
                    if (abstractWindow == this.mWebWindow) {
                        if (this.videoWidget != null && this.videoWidget.containVideoWidget()) {
                            int height = this.videoWidget.getHeight();
                            int width = this.videoWidget.getWidth();
                            Rect rect = new Rect();
                            rect.left = 0;
                            rect.top = 0;
                            rect.right = width;
                            rect.bottom = height;
                            MediaPlayerManager.getInstance();
                            MediaPlayerManager.requestCurrentFrame(rect, new SnapshotListener(this));
                        }
                        MediaPlayerManager.getInstance().startPlayback();
                        return;
                    } else if (MediaPlayerManager.getInstance().getCurrentPosition() == 1 && !(abstractWindow instanceof FullScreenWindow)) {
                        MediaPlayerManager.getInstance().requestNextVideo();
                        return;
                    } else {
                        return;
                    }
                case (byte) 6:
                    // Code 6 starts a fresh session: clear the play flags, disable the list and
                    // log "open".
                    this.backPressed = false;
                    this.wifiAutoStarted = false;
                    this.playStarted = false;
                    MediaPlayerManager.getInstance().listDisabled = true;
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.statVideoAction("open", this.currentArticle == null ? "" : this.currentArticle.getId());
                    return;
                case (byte) 7:
                    // Code 7 ends the session: pause the page, re-enable the list, stop the video,
                    // log "slid" unless the close came from back, and drop the article.
                    if (!(this.mWebWindow == null || this.mWebWindow.getWebWidget() == null)) {
                        this.mWebWindow.getWebWidget().onPause();
                    }
                    MediaPlayerManager.getInstance().listDisabled = false;
                    MediaPlayerManager.getInstance().stopVideo(2);
                    if (!this.backPressed) {
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.statVideoAction("slid", this.currentArticle == null ? "" : this.currentArticle.getId());
                    }
                    this.currentArticle = null;
                    return;
                default:
                    return;
            }
        }
    }

    private static String extractOriginalUrl(String url) {
        String originalUrl = null;
        if (!TextUtils.isEmpty(url)) {
            int indexOf = url.indexOf("original_url=");
            if (indexOf >= 0) {
                // 13 is the length of "original_url=", so start points at the first character of
                // the value.
                int start = indexOf + 13;
                int end = url.indexOf("&", start);
                if (end < 0) {
                    originalUrl = url.substring(start, url.length());
                } else {
                    originalUrl = url.substring(start, end);
                }
                if (!TextUtils.isEmpty(originalUrl)) {
                    try {
                        // If decoding throws, the still-encoded value is returned.
                        originalUrl = URLDecoder.decode(originalUrl, "UTF-8");
                    } catch (Exception e) {
                    }
                }
            }
        }
        return originalUrl;
    }

    @Override
    public final boolean loadVideo(UrlRequest urlRequest) {
        if (urlRequest == null || !isReady()) {
            return false;
        }
        boolean beenHijacked = false;
        this.mLoadParam = urlRequest;
        this.originUrl = extractOriginalUrl(this.mLoadParam.url);
        // Cleared so that, without a replacement bound below, the next article from handleMessage
        // counts as the first one and auto-plays only on Wi-Fi.
        this.currentArticle = null;
        if (loadVideoMode()) {
            if ((this.mLoadParam.obj instanceof HashMap) && (((HashMap) this.mLoadParam.obj).get("infoflow_origin_data") instanceof Article)) {
                Article article = (Article) ((HashMap) this.mLoadParam.obj).get("infoflow_origin_data");
                this.originArticleId = article.getVideoUrl();
                playArticle(article);
                String sourceTag = MediaPlayerManager.getInstance().sourceTag;
                boolean darkStyle = VideoFlags.fromImmersion && VideoPlayManager.getInstance().isDarkTheme();
                // The running player is reused only when its source tag equals the article's and
                // its operator is an IVideoCommentWindowAdapter; otherwise playback stops and the
                // window is pushed at once.
                if (sourceTag == null || !sourceTag.equals(article.getSourceTag()) || !(MediaPlayerManager.getInstance().getVideoOperator() instanceof IVideoCommentWindowAdapter)) {
                    this.needsReload = true;
                    MediaPlayerManager.getInstance().stopVideo(2);
                    this.mWebWindow.createWindowContent(WindowStyles.OPEN, darkStyle);
                    this.windowContext.windowManager.pushWindow(this.mWebWindow, true);
                } else {
                    this.commentAdapter = (IVideoCommentWindowAdapter) MediaPlayerManager.getInstance().getVideoOperator();
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.top = 0;
                    rect.right = this.commentAdapter.getContainerWidth();
                    rect.bottom = this.commentAdapter.getContainertHeight();
                    MediaPlayerManager.getInstance();
                    // In the reuse branch the window is not pushed here; it is handed to
                    // SnapshotOpenListener together with a frame request sized to the adapter's
                    // container.
                    MediaPlayerManager.requestCurrentFrame(rect, new SnapshotOpenListener(this, darkStyle));
                }
                beenHijacked = true;
            }
        } else if (!TextUtils.isEmpty(this.originUrl)) {
            String url = this.originUrl;
            Article urlArticle = null;
            if (!TextUtils.isEmpty(url)) {
                // Builds a stand-alone Article whose only content is one image carrying the
                // original URL, then binds it without starting playback.
                urlArticle = new Article();
                ArticleImage articleImage = new ArticleImage();
                articleImage.url = url;
                List arrayList = new ArrayList();
                arrayList.add(articleImage);
                urlArticle.setImageList(arrayList);
            }
            playArticle(urlArticle);
        }
        return beenHijacked;
    }

    @Override
    public final boolean isHideVideoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            BizCustomConfig resolveBizConfig = BizCustomManager.resolveBizConfig(url);
            // Matches only the exact, case-sensitive type iflow_video_hide, the same type for
            // which ViewHolder creates no title bar.
            if (!(resolveBizConfig == null || !"iflow_video_hide".equals(resolveBizConfig.bizType))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onThemeChanged() {
        if (this.videoWidget != null) {
            this.videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        }
    }

    @Override
    public final boolean onBackPressed() {
        if (!isReady()) {
            return false;
        }
        AbstractWindow currentWindow = this.windowContext.windowManager.getCurrentWindow();
        // In video mode on this window the page view is fully torn down: paused, stopped, hidden,
        // detached from its parent and destroyed.
        if (currentWindow == this.mWebWindow && loadVideoMode()) {
            if (!(this.mWebWindow == null || this.mWebWindow.getWebWidget() == null)) {
                this.mWebWindow.getWebWidget().onPause();
                this.mWebWindow.getWebWidget().stopLoading();
                this.mWebWindow.getWebWidget().setVisibility(View.INVISIBLE);
                if (this.mWebWindow.getWebWidget().getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.mWebWindow.getWebWidget().getParent()).removeView(this.mWebWindow.getWebWidget());
                }
                this.mWebWindow.getWebWidget().destroyWebView();
            }
            // Asks the player synchronously for its current info; any other reply leaves videoId
            // null.
            Object playerInfo = MediaPlayerManager.getInstance().msgDispatcher.sendMessageSync(MsgIds.reservedId220);
            String videoId = null;
            if (playerInfo != null && (playerInfo instanceof VideoPlayerInfo)) {
                videoId = ((VideoPlayerInfo) playerInfo).videoId;
            }
            // Closes with CLOSE when playback started on a video other than the originating one,
            // or with no origin recorded; otherwise, for example when nothing was played, it uses
            // CLOSE_AFTER_PLAY.
            if (this.playStarted && (TextUtils.isEmpty(this.originArticleId) || !this.originArticleId.equals(videoId))) {
                currentWindow.createWindowContent(WindowStyles.CLOSE, false);
            } else {
                currentWindow.createWindowContent(WindowStyles.CLOSE_AFTER_PLAY, false);
            }
        }
        // Whenever the handler is ready the window is popped and true returned, video mode or not;
        // backPressed then stops switch code 7 from logging "slid".
        this.windowContext.windowManager.popWindow(true);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.statVideoAction("back", this.currentArticle == null ? "" : this.currentArticle.getId());
        this.backPressed = true;
        return true;
    }
}
