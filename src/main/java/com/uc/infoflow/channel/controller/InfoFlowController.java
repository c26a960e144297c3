/*
 * Acts as the hub of the news feed, taking synchronous messages (handleMessageSync), posted
 * messages (handleMessage), notifications (notify), view actions (handleAction) and model
 * callbacks, and passing each on to a helper handler or to a shared singleton such as
 * MediaPlayerManager, ChannelModel, InfoFlowChannelArticleModel or InfoFlowStatReporter. Article
 * loads are built in handleAction and handleMessage, sent through requestChannelArticles to the
 * article model, and come back through onChannelArticleDataCallback. That callback routes each
 * response to the main tabs, the qiqu panel, the single-channel window, the video list panel or
 * the news-flash window, chosen by channel type. One-time setup runs on the first
 * NOTIFY_STARTUP_FINISHED, guarded by infoFlowInitialized, while MSG_INIT_CHANNELS starts the
 * channel load and sets channelDataReady. Tab and shortcut state kept in fields (currentTabState,
 * openedFromShortcut) is written by one entry point and read by another.
 */
package com.uc.infoflow.channel.controller;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleDataCallback;
import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleDataRecycleCallback;
import com.uc.application.infoflow.model.articlemodel.IInfoFlowChannelArticleDataCallback;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelItemUpdateCallback;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.base.util.temp.ViewHelper;
import com.uc.business.ParamUtil;
import com.uc.business.us.IUsBaseDataChangeListerner;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.StartupManager;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.CardShowStat;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.IVideoListOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.controller.VideoHandler;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.qiqu.QiquActionHandler;
import com.uc.infoflow.business.qiqu.QiquChannelPanel;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.channel.controller.cardshow.CardShowTracker;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.infoflow.channel.widget.card.CardActionData;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelPanel;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;
import com.uc.infoflow.channel.widget.interest.SelectionView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.model.network.framework.ResponseListenerExposed;
import com.uc.infoflow.webcontent.webwindow.ImageSaver;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the model callback interfaces so that `this` can be handed straight to calls such as
 * loadArticles, loadChannels(this, this), fetchChannelList and requestArticle.
 * IContextMenuListener serves the image menu opened by action 511, and IUiObserver supplies
 * handleAction, which views call with numeric action codes.
 */
public class InfoFlowController extends BaseController implements IInfoFlowArticleDataCallback,
        IInfoFlowArticleDataRecycleCallback, IInfoFlowChannelArticleDataCallback, IInfoFlowChannelItemUpdateCallback,
        IInfoFlowChannelListDataCallback, IUsBaseDataChangeListerner, IContextMenuListener, IUiObserver {
    private static final String TAG = InfoFlowController.class.getName();
    /**
     * Set from MSG_INIT_CHANNELS when the message carries a StartupManager.IFrameCallback, and set
     * back to null by the one-time startup branch of notify; this class does not read it
     * otherwise.
     */
    StartupManager.IFrameCallback frameCallback;
    /**
     * Turns true as soon as MSG_INIT_CHANNELS has started a channel load, before that load
     * finishes. The NOTIFY_CHANNEL_LIST_REFRESH branch of notify reloads channels only once it is
     * true.
     */
    private boolean channelDataReady;
    /**
     * True only while reloadChannels(this) runs in the NOTIFY_CHANNEL_LIST_REFRESH branch.
     * onChannelListData then skips its tip bookkeeping but still updates the tabs. If the model
     * calls back later, on another turn, the flag has already been cleared and the tips are
     * processed as usual.
     */
    private boolean ignoreChannelListData;
    /**
     * New-article count of the last fresh load of each channel (channel id to count), kept while
     * more than one article arrived.
     */
    private final HashMap newArticleCounts = new HashMap();
    /**
     * Bound to the main looper, so the ChannelInitTask posted by onBaseDataChange runs on the main
     * thread whichever thread delivers the base-data change.
     */
    private com.uc.framework.NovelHandler mHandler = new com.uc.framework.NovelHandler("InfoFlowController", Looper.getMainLooper());
    /**
     * Guards the one-time startup work in notify. It is set after InfoFlowBootstrap.boot, so a
     * second NOTIFY_STARTUP_FINISHED does nothing.
     */
    private boolean infoFlowInitialized = false;
    /**
     * Last main tab index seen in NOTIFY_MAIN_TAB_CHANGED. Action 37 treats the value 2 as "the
     * video list panel is in front" when deciding where to switch a video channel.
     */
    private int currentTabState = 0;
    // The player of this build keeps no video source of its own: the controller keeps the main
    // tab's.
    private VideoConstant.VideoFromType videoFrom;
    // Set when a channel is opened for an article that came from a home-screen shortcut (action
    // 568); the web controller asks it once, on leaving that article.
    private boolean openedFromShortcut;
    /**
     * Helpers created once in the constructor. This class never reassigns them, so it calls them
     * without null checks. The views they hold (channelView, channelTabs, weatherWindow,
     * contentView, currentChannel) are built lazily, and every use here checks those for null.
     */
    ChannelTabsHandler channelTabsHandler;
    private FeedHandler feedHandler;
    private ChannelListHandler channelListHandler;
    private TabHandler tabHandler;
    private FlashHandler flashHandler;
    private ArticleHandler articleHandler;
    private ImmersionHandler immersionHandler;
    private VideoHandler videoHandler;
    /**
     * Handles the city side: the city selection window of action 19, checkCityChange on local
     * channels, and pendingState, which records the main tab index.
     */
    ChannelCityController interestHandler;
    private WeMediaHandler weMediaHandler;
    private LocalCardListener localCardListener;
    /**
     * Its contentView stays null until the qiqu panel is built. Every branch here that touches the
     * panel checks it first and falls back to non-qiqu behaviour.
     */
    private QiquActionHandler qiquController;
    private UtilHelper utilHelper;
    private ArticleSubscriber articleSubscriber;

    /**
     * Registers for notifications, points the shared network config at a client factory and at
     * ModelAdapter for request parameters, then builds every helper handler with this controller
     * as its parent.
     */
    public InfoFlowController(ControllerEnvironment env) {
        super(env);
        // Thirteen ids are registered here. notify() also tests NOTIFY_CONFIG_UPDATED and
        // NOTIFY_CHANNEL_LIST_REFRESH, so those branches run only when such notices reach notify()
        // by some other route.
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_DISLIKE_UPDATE);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_APP_EXIT);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_FOREGROUND_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_CONTROLLER_EVENT);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_STARTUP_FINISHED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_CHANNEL_LIST_RELOAD);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_NETWORK_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_LOCATION_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_ACCOUNT_STATUS_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_COMMENT_COUNT_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_MODEL_CONFIG_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_MAIN_TAB_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_PIC_ZIP_DOWNLOAD);
        // The HTTP client factory is built from the same config holder it is stored in. Requests
        // made later by the model use this factory together with the parameters set just below, so
        // both must be in place before any handler or model issues a request.
        com.uc.application.infoflow.model.network.base.NetworkConfig.NetworkConfigHolder.getInstance().clientFactory = new com.uc.application.infoflow.model.network.base.HttpClientAsyncFactoryImpl(com.uc.application.infoflow.model.network.base.NetworkConfig.NetworkConfigHolder.getInstance());
        com.uc.application.infoflow.model.adapter.client.ModelAdapter modelAdapter = com.uc.application.infoflow.model.adapter.client.ModelAdapter.getInstance();
        com.uc.application.infoflow.model.network.base.NetworkConfig.NetworkConfigHolder.getInstance().parameters = modelAdapter;
        // The model reads stored channels through ModelAdapter on MSG_INIT_CHANNELS, before the
        // startup-finished notice, so the config is handed over here already.
        com.uc.infoflow.model.InfoFlowConfigModel.getInstance().applyConfig();
        // Image loading starts switched off when the controller is built.
        InfoFlowImageLoader.getInstance().enabledFlag = false;
        // The environment is cast to WindowDispatcher here and to ControllerContext for
        // QiquActionHandler below. The ControllerEnvironment passed in must implement both, or
        // construction fails with a ClassCastException.
        channelTabsHandler = new ChannelTabsHandler(mContext, (com.uc.framework.core.WindowDispatcher) environment, this);
        feedHandler = new FeedHandler(mContext, windowManager, this);
        channelListHandler = new ChannelListHandler(mContext, windowManager, panelManager, messageSender, this);
        tabHandler = new TabHandler(mContext, windowManager, this);
        flashHandler = new FlashHandler(mContext, windowManager, this);
        articleHandler = new ArticleHandler(mContext, messageSender, this);
        immersionHandler = new ImmersionHandler(mContext, windowManager, this);
        videoHandler = new VideoHandler(mContext, windowManager, appPlatform, this);
        // The player sends its events through this controller's messageSender. That is how the
        // MSG_VIDEO_* stat and control messages come back to handleMessage and handleMessageSync
        // here.
        MediaPlayerManager.getInstance().msgDispatcher = messageSender;
        interestHandler = new ChannelCityController(windowManager, appPlatform, this);
        weMediaHandler = new WeMediaHandler(this);
        localCardListener = new LocalCardListener();
        qiquController = new QiquActionHandler(mContext, (com.uc.framework.core.ControllerContext) environment, this);
        utilHelper = new UtilHelper();
        articleSubscriber = new ArticleSubscriber(mContext, windowManager, appPlatform, this);
        // Adds the local card listener to a process-wide card list, and registers for base-data
        // changes, which arrive in onBaseDataChange.
        com.uc.application.infoflow.model.localcard.CardListHolder.SingletonHolder.getInstance().cardList.add(localCardListener);
        com.uc.business.us.UsTaskManager.getInstance().addListener(this);
    }

    /**
     * Answers synchronous messages. Most branches act and then fall through to the superclass.
     * Only the panel, tab, channel-id, shortcut, video-state and video-list queries return their
     * own value early, and in every other case the superclass result is returned.
     */
    @Override
    public Object handleMessageSync(Message message) {
        // -1 is outside 0 to 2, so getChannelIdForTab asks the main window for the current tab
        // index instead of trusting the message.
        int defaultTabState = -1;
        // Used as the qiqu "shown" state when the qiqu panel has not been built, so channel 10070
        // is reported only while a real panel shows its channel.
        boolean qiquFallback = false;
        Object result;
        if (message.what == MsgIds.MSG_VIDEO_PLAY_STAT) {
            if (message.obj != null && message.obj instanceof Bundle) {
                Bundle bundle = (Bundle) message.obj;
                // The player's current sourceTag and channelId overwrite any "id" or "ch_id" the
                // sender put in the bundle, so the report always names what the player holds.
                bundle.putString("id", MediaPlayerManager.getInstance().sourceTag);
                bundle.putLong("ch_id", MediaPlayerManager.getInstance().channelId);
                InfoFlowStatReporter statReporter = InfoFlowStatReporter.getInstance();
                // The play event is reported only when the bundle holds all of "result", "scr" and
                // "network". Without them nothing is sent, but the page check further down still
                // runs.
                if (bundle != null && bundle.containsKey("result") && bundle.containsKey("scr") && bundle.containsKey("network")) {
                    int playResult = bundle.getInt("result");
                    // Each l(key, value) adds one field. Keys missing from the bundle still
                    // appear, because String.valueOf on the null that Bundle.get returns gives the
                    // text "null". The string keys read with getString and a default give ""
                    // instead.
                    com.wa.base.wa.g stat = new com.wa.base.wa.g().l("ev_ct", "player").l("ev_ac", "play")
                            .l("result", String.valueOf(playResult)).l("scr", String.valueOf(bundle.get("scr")))
                            .l("network", String.valueOf(bundle.get("network"))).l("id", String.valueOf(bundle.get("id")))
                            .l("article_id", bundle.getString("article_id", ""))
                            .l("ch_id", String.valueOf(bundle.get("ch_id")))
                            .l("tabfrom", String.valueOf(InfoFlowStatReporter.tabFrom))
                            .l("page_from", String.valueOf(bundle.get("page_from")))
                            .l("page", String.valueOf(bundle.get("page")))
                            .l("videotype", String.valueOf(bundle.get("videotype")))
                            .l("silent", bundle.getBoolean("silent") ? "1" : "0")
                            .l("play_op", String.valueOf(bundle.get("play_op"))).l("showtype", "1")
                            .l("srctype",
                            com.uc.infoflow.business.media.source.VideoSourceCache.getInstance().isLocalSource(String.valueOf(bundle.get("id"))) ? "1" : "0")
                            .l("title", bundle.getString("title", "")).l("album_id", bundle.getString("album_id", ""))
                            .l("album_title", bundle.getString("album_title", "")).bq();
                    // The extra count is added only for that A/B control group and only when it is
                    // positive. A missing "ck_num" reads as 0 and is skipped.
                    if (com.uc.infoflow.business.media.VideoThemeState.isAbTest1004Control() && bundle.getInt("ck_num", 0) > 0) {
                        stat.l("ck_num", String.valueOf(bundle.getInt("ck_num", 0)));
                    }
                    stat.bq();
                    // A non-zero play result also carries the player's error code. A result of 0
                    // adds none and instead starts the article-read timer just below.
                    if (playResult != 0) {
                        stat.l("vps_error_code", String.valueOf(bundle.get("vps_error_code")));
                    }
                    WaEntry.a("videotab", stat, new String[0]);
                    // Starts read timing with content type 2, the same value
                    // MSG_VIDEO_PLAY_STARTED uses.
                    if (playResult == 0) {
                        statReporter.startArticleRead(2);
                    }
                }
                // "page" must be present as a decimal string. A missing or non-numeric value makes
                // Integer.valueOf throw NumberFormatException. Page 7 also triggers the
                // middle-play report.
                if (7 == Integer.valueOf(bundle.getString("page")).intValue()) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportMiddlePlay(bundle);
                }
            }
        } else if (message.what == MsgIds.MSG_VIDEO_PLAY_STARTED) {
            InfoFlowStatReporter.getInstance().startArticleRead(2);
        } else if (message.what == MsgIds.MSG_VIDEO_STOP_STAT) {
            if (message.obj != null && message.obj instanceof Bundle) {
                Bundle bundle = (Bundle) message.obj;
                bundle.getString("play_url");
                // As with play, the player's channel and source tag replace whatever the sender
                // put in the bundle. playingArticle is read before any reporting, so the events
                // below describe the article that was playing.
                bundle.putLong("ch_id", MediaPlayerManager.getInstance().channelId);
                ChannelArticle currentArticle = MediaPlayerManager.getInstance().playingArticle;
                bundle.putString("id", MediaPlayerManager.getInstance().sourceTag);
                // The scene is forced to "0" only while the channel window is on top. Otherwise
                // the sender's value is kept, and if there is none getString returns null and
                // putOpt leaves "scene" out of the extra JSON.
                if (windowManager.getCurrentWindow() instanceof com.uc.infoflow.main.ChannelWindow) {
                    bundle.putString("scene", "0");
                }
                InfoFlowStatReporter statReporter = InfoFlowStatReporter.getInstance();
                // The stop event needs "v_finish", "scr" and "play_tm". Without them neither the
                // event nor the article stats are recorded.
                if (bundle != null && bundle.containsKey("v_finish") && bundle.containsKey("scr") && bundle.containsKey("play_tm")) {
                    int playTime = bundle.getInt("play_tm");
                    boolean silent = bundle.getBoolean("silent");
                    WaEntry.a("videotab",
                            new com.wa.base.wa.g().l("ev_ct", "player").l("ev_ac", "stop")
                            .l("v_finish", String.valueOf(bundle.get("v_finish"))).l("scr", String.valueOf(bundle.get("scr")))
                            .l("play_tm", String.valueOf(playTime / 1000))
                            .l("play_pos", String.valueOf(bundle.getFloat("play_pos")))
                            .l("id", String.valueOf(bundle.get("id"))).l("article_id", bundle.getString("article_id", ""))
                            .l("ch_id", String.valueOf(bundle.get("ch_id")))
                            .l("tabfrom", String.valueOf(InfoFlowStatReporter.tabFrom))
                            .l("page", String.valueOf(bundle.get("page")))
                            .l("page_from", String.valueOf(bundle.get("page_from")))
                            .l("videotype", String.valueOf(bundle.get("videotype"))).l("silent", silent ? "1" : "0")
                            .l("play_op", String.valueOf(bundle.get("play_op"))).l("showtype", "1")
                            .l("srctype",
                            com.uc.infoflow.business.media.source.VideoSourceCache.getInstance().isLocalSource(String.valueOf(bundle.get("id"))) ? "1" : "0")
                            .l("title", bundle.getString("title", "")).l("album_id", bundle.getString("album_id", ""))
                            .l("album_title", bundle.getString("album_title", "")).bq(), new String[0]);
                    String scene = bundle.getString("scene");
                    // Article-level stats are written only for audible playback of a known
                    // article. Two events are built: first the item without the flag, then the one
                    // with it. Both carry the played milliseconds, and only the second gets the
                    // extra JSON.
                    if (!silent && currentArticle != null) {
                        ArticleStatManager articleStatManager = ArticleStatManager.getInstance();
                        long played = playTime;
                        int errorCode = bundle.getInt("result");
                        int lagged = bundle.getInt("lagged");
                        LogEvent stopEvent = ArticleStatManager.buildArticleItem(currentArticle, false);
                        if (stopEvent != null) {
                            stopEvent.duration = played;
                            articleStatManager.statBuffer.events.add(stopEvent);
                        }
                        LogEvent playEvent = ArticleStatManager.buildArticleItem(currentArticle, true);
                        if (playEvent != null) {
                            playEvent.duration = played;
                            try {
                                JSONObject extra = new JSONObject();
                                // playingArticle must be an Article here, because the cast throws
                                // a ClassCastException for any other ChannelArticle type.
                                extra.putOpt("video_id", ((Article) currentArticle).getVideoId());
                                extra.putOpt("played", played);
                                extra.putOpt("error", errorCode);
                                extra.putOpt("lagged", lagged);
                                extra.putOpt("scene", scene);
                                playEvent.extra = extra;
                            } catch (Exception e) {
                                ExceptionHandler.processFatalException(e);
                            }
                            articleStatManager.statBuffer.events.add(playEvent);
                            // Pending stats are flushed only when the second event could be built.
                            // A stop event queued alone waits for a later flush.
                            articleStatManager.flushPending();
                        }
                    }
                    statReporter.reportArticleRead();
                }
                // Unlike play, the stop path reads "page_from" for the page-7 check, with the same
                // rule that it must parse as an integer.
                if (7 == Integer.valueOf(bundle.getString("page_from")).intValue()) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportMiddleStop(bundle);
                }
            }
        } else if (message.what == MsgIds.MSG_VIDEO_PAUSE_STAT) {
            if (message.obj != null && message.obj instanceof Bundle) {
                Bundle bundle = (Bundle) message.obj;
                bundle.putString("id", MediaPlayerManager.getInstance().sourceTag);
                bundle.putLong("ch_id", MediaPlayerManager.getInstance().channelId);
                InfoFlowStatReporter statReporter = InfoFlowStatReporter.getInstance();
                // Pause needs "v_pause" and "scr". After reporting, reportArticleRead closes the
                // current read timing, just as stop does.
                if (bundle != null && bundle.containsKey("v_pause") && bundle.containsKey("scr")) {
                    WaEntry.a("videotab",
                            new com.wa.base.wa.g().l("ev_ct", "player").l("ev_ac", "pause")
                            .l("v_pause", String.valueOf(bundle.get("v_pause"))).l("scr", String.valueOf(bundle.get("scr")))
                            .l("id", String.valueOf(bundle.get("id"))).l("ch_id", String.valueOf(bundle.get("ch_id")))
                            .l("tabfrom", String.valueOf(InfoFlowStatReporter.tabFrom)).bq(), new String[0]);
                    statReporter.reportArticleRead();
                }
            }
        } else if (message.what == MsgIds.MSG_VIDEO_EXTRA_STAT) {
            if (message.obj != null && message.obj instanceof Bundle) {
                Bundle bundle = (Bundle) message.obj;
                bundle.putString("id", MediaPlayerManager.getInstance().sourceTag);
                bundle.putLong("ch_id", MediaPlayerManager.getInstance().channelId);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportPlayerAction(bundle);
            }
        } else if (message.what != MsgIds.MSG_VIDEO_FORWARD_FIRST && message.what != MsgIds.MSG_VIDEO_FORWARD_SECOND
                && message.what != MsgIds.MSG_VIDEO_FORWARD_THIRD) {
            if (message.what == MsgIds.MSG_RESET_VIDEO) {
                MediaPlayerManager.getInstance().resetVideo();
            } else if (message.what == MsgIds.MSG_OPEN_PLAYER_SOURCE) {
                // Reopens the web page the player came from as an article with index -1, an empty
                // source and logging on. An empty page URL does nothing.
                String sourceUrl = PlayerCallBackData.getInstance().pageUrl;
                if (!TextUtils.isEmpty(sourceUrl)) {
                    openArticle(sourceUrl, null, -1, "", true);
                }
            } else if (message.what == MsgIds.MSG_ATTACH_VIDEO) {
                if (message.obj != null && message.obj instanceof View) {
                    // A negative arg1 means "no list position", so the view goes back to the
                    // player's own container. Otherwise arg1 is the list position passed to the
                    // list operator.
                    if (message.arg1 < 0) {
                        MediaPlayerManager.getInstance().attachVideoView((View) message.obj);
                    } else {
                        MediaPlayerManager player = MediaPlayerManager.getInstance();
                        View videoView = (View) message.obj;
                        int position = message.arg1;
                        // The operator is held by reference, so the view is reattached only while
                        // that reference still returns an operator.
                        if (player.videoListOperatorRef != null && player.videoListOperatorRef.get() != null) {
                            if (videoView != null && videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeView(videoView);
                            }
                            if (videoView != null) {
                                ((IVideoListOperator) player.videoListOperatorRef.get()).attachVideo(player.channelId, videoView, position);
                            }
                        }
                    }
                }
            } else if (message.what == MsgIds.MSG_CHECK_VIDEO_FROM_TYPE) {
                if (message.obj instanceof VideoConstant.VideoFromType) {
                    // Answers only when obj is a VideoFromType. Any other obj falls through to the
                    // superclass result.
                    return MediaPlayerManager.getInstance().getVideoList((VideoConstant.VideoFromType) message.obj);
                }
            } else if (message.what == MsgIds.MSG_SET_VIDEO_ID) {
                if (message.obj != null && message.obj instanceof String) {
                    MediaPlayerManager.getInstance().sourceTag = (String) message.obj;
                }
            } else {
                if (message.what == MsgIds.MSG_GET_VIDEO_STATE) {
                    return MediaPlayerManager.getInstance().getPlayState();
                }
                if (message.what == MsgIds.MSG_LOAD_VIDEO_ALBUM) {
                    if (message.obj != null && message.obj instanceof String) {
                        InfoFlowChannelArticleModel.getInstance().refreshArticles(10008L, (String) message.obj, false, null, null);
                    }
                } else {
                    if (MsgIds.MSG_GET_CHANNEL_PANEL == message.what) {
                        // The panel is created once and reused, but every request for it starts a
                        // new video-channel load and schedules another refresh task one second
                        // later on the background thread.
                        if (this.channelListHandler.channelTabs == null) {
                            this.channelListHandler.channelTabs = new InfoFlowChannelPanel(this.channelListHandler.mContext, this.channelListHandler);
                        }
                        result = this.channelListHandler.channelTabs;
                        // On first install the video channel list is loaded through a
                        // VideoChannelLoadTask on TaskExecutor. Otherwise loadChannelList is
                        // called directly. Both report to a fresh callback from the list handler.
                        if (PackageInfoListener.isFirstInstall(AppContext.getContext())) {
                            com.uc.application.infoflow.model.channelmodel.VideoChannelModel videoChannelModel = com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance();
                            IInfoFlowChannelListDataCallback callback = this.channelListHandler.createListCallback();
                            com.uc.application.infoflow.model.util.TaskExecutor.execute(new com.uc.application.infoflow.model.channelmodel.VideoChannelLoadTask(videoChannelModel,
                                    callback));
                        } else {
                            com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().loadChannelList(this.channelListHandler.createListCallback());
                        }
                        ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, new ChannelListRefreshTask(this.channelListHandler), 1000L);
                        return result;
                    }
                    if (MsgIds.MSG_GET_TAB_PANEL == message.what) {
                        if (tabHandler.channelWidget == null) {
                            tabHandler.channelWidget = new com.uc.infoflow.channel.widget.channel.FlutterChannelView(tabHandler.mContext, tabHandler);
                        }
                        return tabHandler.channelWidget;
                    }
                    if (MsgIds.MSG_GET_CHANNEL_TABS_VIEW == message.what) {
                        return channelTabsHandler.getChannelView();
                    }
                    if (MsgIds.IS_OPENED_FROM_SHORTCUT == message.what) {
                        boolean fromShortcut = openedFromShortcut;
                        openedFromShortcut = false;
                        return Boolean.valueOf(fromShortcut);
                    }
                    if (MsgIds.MSG_GET_CURRENT_CHANNEL_ID == message.what) {
                        // An Integer in obj picks the tab (0 is home, 2 is the video panel).
                        // Anything else uses -1, so the current main tab is asked for. For
                        // example, obj = 0 with no qiqu channel shown returns the home tabs'
                        // current channel id.
                        int tabState = message.obj instanceof Integer ? ((Integer) message.obj).intValue() : defaultTabState;
                        // the qiqu panel, while active, always reports its own channel
                        return (this.qiquController.contentView != null ? this.qiquController.contentView.isChannelShown : qiquFallback)
                                ? Long.valueOf(10070L) : Long.valueOf(getChannelIdForTab(tabState));
                    }
                    if (MsgIds.MSG_VIDEO_UPDATE == message.what) {
                        MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_VIDEO_UPDATE, message.obj);
                    } else if (message.what == MsgIds.MSG_ARTICLE_ACTION) {
                        int action = message.arg1;
                        Object actionParams = message.obj;
                        // Actions 113 and 114 are like and digg. Only Article items are changed,
                        // and the views are refreshed afterwards.
                        if (action == 113 || action == 114) {
                            if (actionParams instanceof Params) {
                                // Non-Params objects are ignored. scheduleRefresh runs only after
                                // an Article was changed, so other item types leave the views
                                // untouched.
                                CardActionData actionData = CardActionData.from((Params) actionParams);
                                if (actionData.item instanceof Article) {
                                    Article item = (Article) actionData.item;
                                    if (action == 113) {
                                        ArticleHandler.likeArticle(item, true);
                                    } else if (action == 114) {
                                        ArticleHandler.diggArticle(item);
                                    }
                                    this.articleHandler.scheduleRefresh();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch that did not return above ends here. The superclass also sees messages this
        // class has already handled, and its answer is what the caller gets.
        result = super.handleMessageSync(message);
        return result;
    }

    @Override
    public void handleMessage(Message message) {
        // Loop counter shared by the image parsing and the qiqu channel search. Each message uses
        // at most one of those loops, so it always starts from 0.
        int index = 0;
        if (message.what == MsgIds.MSG_OPEN_ARTICLE_JSON) {
            if (message != null && message.obj != null && message.obj instanceof JSONObject) {
                JSONObject json = (JSONObject) message.obj;
                Article article = new Article();
                article.setId(json.optString("id"));
                article.setUrl(json.optString("url"));
                article.setOriginalUrl(json.optString("ori_url"));
                article.setTitle(json.optString("title"));
                article.setCommentUrl(json.optString("cmt_url"));
                article.setCommentCount(json.optInt("cmt_cnt"));
                // Articles opened from JSON default to channel 100 when "cid" is missing.
                long channelId = json.optLong("cid", 100L);
                article.clearImages();
                JSONArray jsonArray = json.optJSONArray("image");
                // The article is opened only when the JSON has at least one image. Without an
                // "image" array, or with an empty one, the built Article is dropped.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List imageList = new ArrayList<>();
                    for (; index < jsonArray.length(); index++) {
                        imageList.add(com.uc.application.infoflow.model.bean.image.ImageInfo.fromJson(jsonArray.optJSONObject(index)));
                    }
                    article.setImages(imageList);
                    articleHandler.onArticleClick(channelId, article, -1, null, true);
                }
            }
        } else if (MsgIds.MSG_OPEN_CHANNEL_FEED == message.what) {
            // A non-ChannelController obj is passed on as null, so recordChannelEnter must accept
            // null.
            ChannelController controller = message.obj instanceof ChannelController ? (ChannelController) message.obj : null;
            feedHandler.recordChannelEnter(controller);
        } else if (message.what == MsgIds.MSG_REQUEST_ARTICLE) {
            // obj must be a String, or the cast throws. Empty or null URLs are skipped.
            String url = (String) message.obj;
            if (!StringUtils.isEmpty(url)) {
                InfoFlowChannelArticleModel.getInstance().requestArticle(url, this);
            }
        } else if (MsgIds.MSG_VIDEO_PAUSE == message.what) {
            MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_VIDEO_PAUSE, null);
        } else if (MsgIds.MSG_VIDEO_RESUME == message.what) {
            MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_VIDEO_RESUME, null);
        } else if (MsgIds.MSG_VIDEO_STOP == message.what) {
            MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_VIDEO_STOP, null);
        } else if (MsgIds.MSG_OPEN_PLAYER_SOURCE == message.what) {
            // The player's "Open the web page" (MSG_VIDEO_PLAYER_ACTION) is posted without waiting.
            handleMessageSync(message);
        } else if (MsgIds.MSG_SET_VIDEO_ID == message.what) {
            handleMessageSync(message);
        } else if (MsgIds.MSG_VIDEO_PLAY_STAT == message.what || MsgIds.MSG_VIDEO_STOP_STAT == message.what
                || MsgIds.MSG_VIDEO_PAUSE_STAT == message.what || MsgIds.MSG_VIDEO_EXTRA_STAT == message.what
                || MsgIds.MSG_VIDEO_PLAY_STARTED == message.what) {
            // The player posts its stats without waiting.
            handleMessageSync(message);
        } else if (MsgIds.MSG_WEMEDIA_FOLLOW_RESULT == message.what) {
            // Only successful results come through this message: arg2 equal to 1 means the user
            // now follows, and obj is the user name.
            onWeMediaFollowResult(true, message.arg2 == 1, (String) message.obj);
        } else if (MsgIds.MSG_INIT_CHANNELS == message.what) {
            if (message.obj instanceof StartupManager.IFrameCallback) {
                // Kept until the one-time startup branch in notify clears it.
                frameCallback = (StartupManager.IFrameCallback) message.obj;
            }
            com.uc.application.infoflow.model.userrole.UserRoleCache.getInstance().loadFromDatabase();
            ChannelModel channelModel = ChannelModel.getInstance();
            com.uc.infoflow.channel.listener.ChannelChangeListener changeListener = new com.uc.infoflow.channel.listener.ChannelChangeListener();
            // contains() relies on the listener's equals. If that is the default identity check,
            // the fresh instance is never found and each MSG_INIT_CHANNELS adds another listener.
            if (!channelModel.listeners.contains(changeListener)) {
                channelModel.listeners.add(changeListener);
            }
            // On first install the channel list is loaded through a ChannelLoadTask on
            // TaskExecutor, reporting to ChannelListDataCallback. Otherwise only locally stored
            // channels are read.
            if (PackageInfoListener.isFirstInstall(AppContext.getContext())) {
                ChannelModel loadModel = ChannelModel.getInstance();
                ChannelListDataCallback dataCallback = new ChannelListDataCallback(this);
                com.uc.application.infoflow.model.util.TaskExecutor.execute(new com.uc.application.infoflow.model.channelmodel.ChannelLoadTask(loadModel,
                        dataCallback));
            } else {
                ChannelModel.getInstance().loadLocalChannels(new LocalChannelListCallback(this));
            }
            // Set before either load finishes, so NOTIFY_CHANNEL_LIST_REFRESH can start a reload
            // while the first load is still running.
            channelDataReady = true;
        } else if (MsgIds.MSG_LOAD_ARTICLES_FROM_URL == message.what) {
            if (message.obj != null) {
                // The first nine characters of obj's text are dropped and the rest is used as the
                // request URL. Text shorter than nine characters makes substring throw. A
                // 12-character string keeps its last 3.
                String url = message.obj.toString().substring(9);
                InfoFlowChannelArticleModel model = InfoFlowChannelArticleModel.getInstance();
                // Results are tied to the channel shown in the home tabs when the message arrives,
                // not to any channel named in the URL.
                long channelId = this.channelTabsHandler.getCurrentChannelId();
                ApiParams apiParams = new ApiParams();
                com.uc.application.infoflow.model.articlemodel.UrlArticlesListener listener = new com.uc.application.infoflow.model.articlemodel.UrlArticlesListener(model,
                        channelId, this);
                com.uc.application.infoflow.model.network.request.InfoFlowUrlRequest request = com.uc.application.infoflow.model.network.request.InfoFlowUrlRequest.create(url,
                        NetworkUtils.nonNullParams(apiParams), listener);
                RequestQueue.getInstance().submit(request);
            }
        } else if (message.what == MsgIds.MSG_OPEN_CHANNEL) {
            if (message.obj instanceof ChannelController) {
                handleOpenChannel((ChannelController) message.obj);
            }
        } else if (message.what == MsgIds.MSG_OPEN_CHANNEL_EXTERNAL) {
            if (message.obj instanceof ChannelController) {
                handleOpenChannel((ChannelController) message.obj);
            }
        } else if (message.what == MsgIds.MSG_OPEN_FLASH_WINDOW) {
            // The config flags are refreshed first. The window and its weather listener are
            // created only once, so the listener is added a single time, and the same window is
            // pushed on every later request.
            refreshChannelConfig();
            if (flashHandler.weatherWindow == null) {
                flashHandler.weatherWindow = new com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow(flashHandler.mContext, flashHandler, flashHandler);
                WeatherModel.getInstance().addListener(new WeatherDataListener(flashHandler));
            }
            flashHandler.windowManager.pushWindow(flashHandler.weatherWindow, false);
        } else if (message.what == MsgIds.MSG_IMMERSION_POSITION_CHANGED) {
            int position = message.arg1;
            if (immersionHandler.videoWindow != null) {
                com.uc.infoflow.channel.widget.video.VideoController videoController = immersionHandler.videoWindow;
                if (videoController.immersionAdapter != null) {
                    com.uc.infoflow.channel.widget.immersion.ImmersionAdapter adapter = videoController.immersionAdapter;
                    // position must be a valid adapter index holding an Article, or getItem or the
                    // cast fails. Both the stat count and the stat source move to that item.
                    adapter.immersionData.statCount = position;
                    String articleId = ((Article) adapter.getItem(position)).getId();
                    adapter.cacheArticleId(position);
                    adapter.immersionData.statSource = articleId;
                }
            }
        } else if (message.what == MsgIds.MSG_CHANNEL_PARAMS_DATA) {
            if (message.obj != null) {
                Object obj = message.obj;
            }
        } else if (message.what == MsgIds.MSG_SWITCH_CHANNEL) {
            // obj must be a non-null Long, since unboxing null throws a NullPointerException.
            long channelId = (Long) message.obj;
            this.channelTabsHandler.switchChannelTab(channelId, true, false, -1);
        } else if (message.what == MsgIds.MSG_REQUEST_CHANNEL_HISTORY) {
            // Without JSApiParams the request goes out for channel -1. The JS params are also
            // stored on QiquDataManager for later use.
            long requestChannelId = -1L;
            if (message.obj instanceof JSApiParams) {
                JSONObject businessContent = ((JSApiParams) message.obj).businessContent;
                if (businessContent != null) {
                    // The key is read as spelled. A missing key gives optLong's default of 0.
                    requestChannelId = businessContent.optLong("channleId");
                }
                com.uc.infoflow.business.qiqu.QiquDataManager.getInstance().jsApiParams = (JSApiParams) message.obj;
            }
            ChannelArticleRequestParam requestParam = new ChannelArticleRequestParam();
            requestParam.channelId = requestChannelId;
            // An absent or unparsable server parameter gives 0. So a JS call without a channel id
            // (0) matches it and is sent as a SPECIALREQUEST with the HISTORY special method.
            if (StringUtils.parseLong(UcParamService.getInstance().getUcParam("infoflow_spcial_request_channel"), 0L) == requestChannelId) {
                requestParam.fromCode = ChannelArticleRequestParam.FromCode.SPECIALREQUEST;
                requestParam.specialMethodType = InfoFlowNetConstDef.SpecialMethodType.HISTORY;
            } else {
                requestParam.fromCode = ChannelArticleRequestParam.FromCode.NOMAL;
            }
            requestParam.channelType = 1003;
            requestParam.methodType = InfoFlowNetConstDef.ChannelMethodType.HISTORY;
            requestParam.autoRefresh = false;
            requestParam.unionFree = ChannelUtils.isUnionFreeState();
            requestChannelArticles(requestParam);
        } else if (message.what == MsgIds.MSG_BATCH_ARTICLE_REQUEST) {
            if (message.obj instanceof Params) {
                Params params = (Params) message.obj;
                List list = (List) params.get(ParamKeys.ARTICLE_LIST);
                ResponseListenerExposed listener = (ResponseListenerExposed) params.get(ParamKeys.RESPONSE_LISTENER);
                // Both a list and a listener are needed. The listener is wrapped in a
                // ResponseForwarder that also holds this controller.
                if (listener != null && list != null) {
                    RequestQueue.getInstance().submit(com.uc.application.infoflow.model.network.request.ArticleBatchRequest.create(list, new ResponseForwarder(this, listener)));
                }
            }
        } else if (message.what == MsgIds.MSG_LOCATE_ARTICLE) {
            if (message.obj instanceof JSONObject) {
                JSONObject videoData = (JSONObject) message.obj;
                long requestChannelId = videoData.optLong("channelId");
                int oriPos = videoData.optInt("position");
                String articleId = videoData.optString("aid");
                QiquManager.getInstance();
                // Only qiqu channels are located. For any other channel id nothing happens and no
                // notice is sent.
                if (QiquManager.isQiquChannel(requestChannelId)) {
                    int articleIndex = InfoFlowChannelArticleModel.getInstance().indexOfArticle(requestChannelId, articleId);
                    // When the article is not in the requested channel, the other qiqu channels
                    // are searched in order. A hit rewrites videoData's "channelId", so listeners
                    // of the notice see where the article was found.
                    if (articleIndex == -1) {
                        QiquManager.getInstance();
                        long[] channelIds = QiquManager.getChannelIds();
                        for (; index < channelIds.length; index++) {
                            if (requestChannelId != channelIds[index]) {
                                articleIndex = InfoFlowChannelArticleModel.getInstance().indexOfArticle(channelIds[index], articleId);
                                // Index 0 counts as "not found" here and below. An article at the
                                // very first position keeps the caller's original position
                                // instead.
                                if (articleIndex > 0) {
                                    try {
                                        videoData.put("channelId", channelIds[index]);
                                        break;
                                    } catch (JSONException e) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // For example, a request for channel A with the article found at index 5 of
                    // channel B rewrites channelId to B and position to 5. The scroll below still
                    // compares against A, the id that was asked for.
                    if (articleIndex > 0) {
                        try {
                            videoData.put("position", articleIndex);
                        } catch (JSONException e) {}
                    } else {
                        articleIndex = oriPos;
                    }
                    QiquManager.getInstance();
                    // The labelled block lets the qiqu path skip the home-tab scroll. Breaking out
                    // of it jumps straight to the notice, which is sent in every qiqu case.
                    locate: {
                        if (QiquManager.isQiquEnabled()) {
                            QiquManager.getInstance();
                            if (QiquManager.isQiquChannel(requestChannelId)) {
                                if (this.qiquController.contentView != null && this.qiquController.contentView != null
                                        && requestChannelId == this.qiquController.contentView.getCurrentChannelId()) {
                                    QiquChannelPanel contentView = this.qiquController.contentView;
                                    ListView currentListView = contentView.getCurrentListView();
                                    if (currentListView != null) {
                                        // The list position is shifted by the panel's header
                                        // count, so articleIndex alone would land on the wrong
                                        // row.
                                        currentListView.setSelection(contentView.getHeaderAdjustedPosition(articleIndex));
                                    }
                                }
                                break locate;
                            }
                        }
                        if (this.channelTabsHandler.channelView != null && this.channelTabsHandler.channelView != null
                                && requestChannelId == this.channelTabsHandler.channelView.getCurrentChannelId()) {
                            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
                            ListView currentListView = fragmentView.getCurrentListView();
                            if (currentListView != null) {
                                currentListView.setSelection(fragmentView.getListPositionWithHeader(articleIndex));
                            }
                        }
                    }
                    NotificationCenter.getInstance().notify(new Notification(NotificationIds.NOTIFY_ARTICLE_POSITION_LOCATED, videoData));
                }
            }
        } else if (message.what == MsgIds.MSG_COMPLETE_REFRESH) {
            // obj must be a non-null Boolean. Only a content tab in front of the home tabs is
            // told.
            boolean completeRefresh = (Boolean) message.obj;
            View currentTabView = this.channelTabsHandler.getChannelView().getCurrentTabView();
            if (currentTabView instanceof InfoFlowChannelContentTab) {
                ((InfoFlowChannelContentTab) currentTabView).completeRefresh(completeRefresh);
            }
        } else if (message.what == MsgIds.MSG_UPLOAD_CLIENT_LOGS) {
            if (message.obj instanceof JSONObject) {
                uploadLogs((JSONObject) message.obj);
            }
        } else if (message.what != MsgIds.MSG_IGNORED_CHANNEL_EVENT) {
            // Expects a HashMap of strings, "ch_id" and "index". If the channel list has not
            // loaded yet, the reorder is retried once after 1000 ms on the UI thread through
            // DelayedRefreshTask.
            if (message.what == MsgIds.MSG_OPEN_CHANNEL_AT_INDEX) {
                HashMap params = (HashMap) message.obj;
                long channelId = StringUtils.parseLong((String) params.get("ch_id"));
                int articleIndex = StringUtils.parseInt((String) params.get("index"));
                if (ChannelModel.getInstance().getChannels().size() > 0) {
                    this.channelTabsHandler.reorderChannel(channelId, articleIndex, true, false);
                } else {
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedRefreshTask(this, channelId, articleIndex), 1000L);
                }
            } else if (message.what == MsgIds.MSG_RESET_QIQU_TABS) {
                // Tabs are reset before the qiqu content resumes, and the list is rebuilt last, so
                // the tabs end up matching the model's current channel list.
                this.channelTabsHandler.resetTabs();
                this.qiquController.resumeContent();
                this.channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
            } else if (message.what == MsgIds.MSG_QIQU_OFF) {
                // Switched off: the tabs are built again without the humour entry, and the panel
                // is not shown.
                this.channelTabsHandler.resetTabs();
            } else if (message.what == MsgIds.MSG_CHANNEL_LIST_CHANGED) {
                this.channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
            } else if (message.what == MsgIds.MSG_HANDLE_LINK) {
                if (message.obj instanceof String) {
                    String link = (String) message.obj;
                    int count = message.arg1;
                    // Only the link is used. The arg1 count is read but plays no part in the
                    // follow.
                    UtilHelper.sendWeMediaTagFollow(link);
                }
            } else if (message.what == MsgIds.MSG_OPEN_ARTICLE_OBJECT) {
                // obj must be a JSONObject. The article opens in the channel it names itself, with
                // index -1 and no logging.
                Article article = Article.fromJson((JSONObject) message.obj, true);
                articleHandler.onArticleClick(article.channelId, article, -1, null, false);
            } else if (message.what == MsgIds.MSG_CHANNEL_ORDER_CHANGED) {
                this.channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
            } else if (message.what == MsgIds.MSG_CHANNEL_SUBSCRIBE_CHANGED) {
                this.channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
            } else if (message.what == MsgIds.MSG_SUBSCRIBE_ARTICLE && message.obj instanceof Map) {
                Map paramsMap = (Map) message.obj;
                // An article id is required. A non-string or unparsable "ch_id" falls back to 100,
                // so a value such as "abc" requests the article in channel 100.
                if (paramsMap != null && paramsMap.get("article_id") instanceof String) {
                    String subArticleId = (String) paramsMap.get("article_id");
                    long subChannelId;
                    if (paramsMap.get("ch_id") instanceof String) {
                        subChannelId = StringUtils.parseLong((String) paramsMap.get("ch_id"), 100L);
                    } else {
                        subChannelId = 100L;
                    }
                    // The subscriber's channel is set before the request, so the callback that
                    // follows reads the right channel.
                    this.articleSubscriber.channelId = subChannelId;
                    InfoFlowChannelArticleModel.getInstance().requestArticleWithOptions(subArticleId, this.articleSubscriber, false, subChannelId, true);
                }
            }
        }
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationIds.NOTIFY_STARTUP_FINISHED) {
            // A stored value of 0 or less means "never set", so the first startup time is written
            // once and kept from then on.
            if (KeyValueStore.getLongValue("D63203E02C9DCF59600B2F18ACA57E5C", 0L) <= 0L) {
                KeyValueStore.setLongValue("D63203E02C9DCF59600B2F18ACA57E5C", System.currentTimeMillis());
            }
            if (!infoFlowInitialized) {
                com.uc.infoflow.model.InfoFlowConfigModel configModel = com.uc.infoflow.model.InfoFlowConfigModel.getInstance();
                configModel.loadConfig();
                configModel.config.specialTitle = ResTools.getUCString(R.string.infoflow_simple_special_title);
                com.uc.application.infoflow.model.adapter.client.ModelConfig modelConfig = configModel.config;
                String utdid = KeyValueStore.getStringValue("UBIUtdId");
                // The device id is cached in the store. When nothing is cached it is fetched and
                // stored, then read back, so appId is what the store holds. If the lookup also
                // comes back empty, appId stays empty.
                if (StringUtils.isEmpty(utdid)) {
                    utdid = com.ut.device.UTDevice.getUtdid(AppContext.getApplicationContext());
                    if (StringUtils.isNotEmpty(utdid)) {
                        KeyValueStore.setStringValue("UBIUtdId", utdid);
                        utdid = KeyValueStore.getStringValue("UBIUtdId");
                    }
                }
                modelConfig.appId = utdid;
                configModel.config.currentCity = configModel.getCityName();
                // Every config field is filled before applyConfig, so the model receives the app
                // id, city and special title together.
                configModel.applyConfig();
                com.uc.infoflow.channel.util.NetworkStateHelper.refresh();
                frameCallback = null;
                // The feed's network is set up: offline saving checks for new articles.
                messageSender.sendEmptyMessage(MsgIds.MSG_CHECK_OFFLINE_ARTICLES, 0L);
                KeyValueStore.setStringValue("9589DACB68AAB7478ED71F935BCA9D37",
                        UcParamService.getInstance().getUcParam("push_enable_notify_prior"));
                com.uc.infoflow.InfoFlowBootstrap.boot();
                infoFlowInitialized = true;
                QiquManager.getInstance();
                // Only when qiqu is enabled and the stored flag is set. The same flag is set by
                // dispatchChannelOpen for source type 21.
                if (QiquManager.isQiquEnabled()
                        && KeyValueStore.getBoolean("88B23648CD7954261111CC127703570C", false)) {
                    if (this.qiquController.contentView != null) {
                        this.qiquController.contentView.requestChannelData();
                    }
                    KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", true);
                }
                // From now on, recycled channel data is reported to onChannelArticleDataRecycled.
                InfoFlowChannelArticleModel.getInstance().recycleCallback = this;
            }
        } else if (notification.id == NotificationIds.NOTIFY_CONFIG_UPDATED) {
            refreshChannelConfig();
        } else if (notification.id == NotificationIds.NOTIFY_CHANNEL_LIST_RELOAD) {
            // Fetches the server channel list only right after an install or upgrade, and only
            // when online. The result arrives in onChannelListData.
            if ((PackageInfoListener.isVersionUpgraded(mContext) || PackageInfoListener.isFirstInstall(mContext))
                    && NetworkUtil.isNetworkConnected()) {
                ChannelModel.getInstance().fetchChannelList(this);
            }
        } else if (notification.id == NotificationIds.NOTIFY_FOREGROUND_CHANGED) {
            boolean foreground = (Boolean) notification.data;
            InfoFlowStatReporter statReporter = InfoFlowStatReporter.getInstance();
            // The pause flags record what was running when the app went to the background. Going
            // back to the foreground restarts only those timers, and the read timer restarts with
            // the content type it had.
            if (foreground) {
                if (statReporter.sessionPaused) {
                    statReporter.sessionPaused = false;
                    statReporter.startChannelStay();
                }
                if (statReporter.timingPaused) {
                    statReporter.timingPaused = false;
                    statReporter.startArticleRead(statReporter.articleContentType);
                }
            } else {
                // Each report call's boolean result is saved as the pause flag. A timer that
                // reported as running is resumed on return, and one that was already stopped stays
                // stopped.
                statReporter.sessionPaused = statReporter.reportChannelStay();
                statReporter.timingPaused = statReporter.reportArticleRead();
                com.uc.infoflow.base.stat.InfoflowTrafficReporter.TrafficReporterHolder.getInstance().reportTraffic();
            }
            ArticleStatManager articleStatManager = ArticleStatManager.getInstance();
            // An open article read is closed only on going to the background.
            if (articleStatManager.readStartTime > 0L && articleStatManager.currentReadItem != null && !foreground) {
                articleStatManager.finishReading();
            }
            InterestCardManager manager = InterestCardManager.getInstance();
            // The interest-card timestamp is saved under the same preference key that
            // onChannelArticleDataCallback reads as the last show time for its one-week check, and
            // is then cleared.
            if (!foreground && manager.lastUpdateTime != 0L) {
                SharedPreferencesUtil.putLongValue("B8374EAE89ABBADC49224461F68DF16F", manager.lastUpdateTime);
                manager.lastUpdateTime = 0L;
            }
            ChannelTabsHandler tabsHandler = this.channelTabsHandler;
            if (tabsHandler.channelView != null) {
                ChannelPresenter fragmentView = tabsHandler.channelView;
                // On return to the foreground, the home tabs and the video panel reload their
                // current channel only when their windowId is 1001.
                if (foreground && 1001 == fragmentView.windowId) {
                    fragmentView.refreshCurrentChannel();
                }
                if (!foreground) {
                    com.uc.infoflow.base.stat.CardShowTracker.getInstance().flushPending();
                }
            }
            ChannelListHandler listHandler = this.channelListHandler;
            if (listHandler.channelTabs != null) {
                InfoFlowChannelPanel channelPanel = listHandler.channelTabs;
                if (foreground && 1001 == channelPanel.windowId) {
                    channelPanel.loadCurrentChannel();
                }
            }
            if (!foreground) {
                CardShowStat.getInstance().saveShownItems();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.flush();
            }
        } else if (notification.id == NotificationIds.NOTIFY_APP_EXIT) {
            // Stats are flushed before the database closes. Any failure while closing is swallowed
            // so the rest of the exit still runs.
            com.uc.infoflow.base.stat.CardShowTracker.getInstance().flushPending();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.flush();
            com.uc.application.infoflow.model.database.ArticleDbManager dbManager = com.uc.application.infoflow.model.database.ArticleDbManager.getInstance();
            try {
                dbManager.database.close();
            } catch (Throwable e) {}
            // After the looper quits, messages sent to this handler are no longer processed. That
            // includes the city load that action 19 sends through it.
            dbManager.handler.getLooper().quit();
            CardShowTracker.SingletonHolder.getInstance().destroy();
            CardShowTracker.SingletonHolder.getInstance().destroy();
            CardShowStat.getInstance().saveShownItems();
        } else if (notification.id == NotificationIds.NOTIFY_DISLIKE_UPDATE) {
            // The dislike panel on screen shows the old choices: it is closed, the next one opens
            // with the new ones.
            com.uc.infoflow.channel.controller.dislike.DislikeContext dislikeController = articleHandler.dislikeHandler;
            if (dislikeController.handler != null) {
                dislikeController.handler.dismiss();
            }
        } else if (notification.id == NotificationIds.NOTIFY_NETWORK_CHANGED) {
            if (notification != null) {
                com.uc.base.NetworkState networkState = (com.uc.base.NetworkState) notification.data;
                // A notice without network data does nothing except the helper refresh at the end.
                if (networkState != null) {
                    new StringBuilder("wifi : ").append(networkState.wifi).append(" connected : ").append(networkState.connected);
                    // With the three-image save-traffic mode on, the cards depend on the network:
                    // all cached cards are processed again and every tab is redrawn.
                    if (KeyValueStore.getBoolean("b84fa1392745a0f83196679fb7a6d12f", false)) {
                        InfoFlowChannelArticleModel.getInstance().releaseAllChannels();
                        notifyAllTabsDataChanged();
                    }
                    InfoFlowImageLoader loader = InfoFlowImageLoader.getInstance();
                    // Wi-Fi sets type 1 and every other state sets 2, including no connection at
                    // all.
                    if (networkState.wifi) {
                        loader.networkType = 1;
                    } else {
                        loader.networkType = 2;
                    }
                    // Reconnecting after an install or upgrade can still start the pending channel
                    // load, because loadChannelsIfOnline rechecks the connection.
                    loadChannelsIfOnline();
                }
            }
            com.uc.infoflow.channel.util.NetworkStateHelper.refresh();
        } else if (notification.id == NotificationIds.NOTIFY_LOCATION_CHANGED) {
            String savedCity = KeyValueStore.getStringValue("abfeba5562a7547b5a4e35c962c07eec", "");
            // A city lookup runs only when no city has been saved, or on first launch, and only
            // when the config city is non-empty and differs from the saved one. With no saved city
            // and config city "X", channel data for "X" is loaded.
            if (StringUtils.isEmpty(savedCity) || ChannelCityController.isFirstLaunchFlagSet()) {
                String cityName = com.uc.infoflow.model.InfoFlowConfigModel.getInstance().getCityName();
                if (!StringUtils.isEmpty(cityName) && !StringUtils.equals(cityName, savedCity)) {
                    com.uc.application.infoflow.model.channelmodel.CityChannelModel.getInstance().loadCityChannel(cityName, new CityQueryCallback(this.interestHandler, cityName));
                }
            }
        } else if (notification.id == NotificationIds.NOTIFY_ACCOUNT_STATUS_CHANGED) {
            if (notification.data instanceof Bundle) {
                int status = ((Bundle) notification.data).getInt("status");
                // Only status values 101 and 105 register the latest user's uid with the server. A
                // user without a uid is skipped.
                if (status == 101 || status == 105) {
                    com.uc.infoflow.business.account.model.AccountUserInfo oldUserInfo = com.uc.infoflow.business.account.model.AccountManager.getInstance()
                            .getLatestUser();
                    if (oldUserInfo != null && !StringUtils.isEmpty(oldUserInfo.mUid)) {
                        String uid = oldUserInfo.mUid;
                        ApiParams apiParams = ApiParams.getInstance();
                        ResponseFlagListener listener = new ResponseFlagListener(this);
                        com.uc.application.infoflow.model.network.request.UcRegisterRequest request = com.uc.application.infoflow.model.network.request.UcRegisterRequest.create(uid,
                                NetworkUtils.nonNullParams(apiParams), listener);
                        RequestQueue.getInstance().submit(request);
                    }
                }
            }
        } else if (notification.id == NotificationIds.NOTIFY_CHANNEL_LIST_RELOAD) {
            if (windowManager.getCurrentWindow() instanceof com.uc.infoflow.main.ChannelWindow) {
                this.interestHandler.checkCityChange();
            }
        } else if (notification.id == NotificationIds.NOTIFY_COMMENT_COUNT_CHANGED) {
            Bundle bundle = (Bundle) notification.data;
            if (bundle != null) {
                String articleId = bundle.getString("aid");
                int count = bundle.getInt("count");
                if (!StringUtils.isEmpty(articleId)) {
                    ChannelArticle channelArticle = InfoFlowChannelArticleModel.getInstance()
                            .findCurrentArticle(articleId);
                    if (channelArticle instanceof Article) {
                        // -1 means "one more comment": a count of 7 becomes 8. Any other value
                        // replaces the count, so 3 sets it to 3.
                        if (count == -1) {
                            ((Article) channelArticle).setCommentCount(((Article) channelArticle).getInteractInfo().commentCount + 1);
                        } else {
                            ((Article) channelArticle).setCommentCount(count);
                        }
                        // Only the home tabs are redrawn, and only when the article was found as
                        // an Article.
                        this.channelTabsHandler.notifyDataChanged();
                    }
                }
            }
        } else if (notification.id == NotificationIds.NOTIFY_MODEL_CONFIG_CHANGED) {
            // The config is applied before boot, matching the startup order.
            com.uc.infoflow.model.InfoFlowConfigModel.getInstance().applyConfig();
            com.uc.infoflow.InfoFlowBootstrap.boot();
        } else if (notification.id == NotificationIds.NOTIFY_MAIN_TAB_CHANGED) {
            // The data must be a HashMap with Integer "newIndex" and "oldIndex" entries.
            int newIndex = (Integer) ((HashMap) notification.data).get("newIndex");
            int oldIndex = (Integer) ((HashMap) notification.data).get("oldIndex");
            if (newIndex != oldIndex && this.channelTabsHandler.channelView != null) {
                // Home-tab immersion starts on tab 0 and is reset on any other tab except 2. The
                // video panel below starts it on tab 2 and resets it on any other tab except 0. So
                // moving between 0 and 2 never resets it, while moving from 0 to 3 resets through
                // both checks.
                if (newIndex == 0) {
                    ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
                    if (fragmentView.immerseAssistant != null) {
                        fragmentView.immerseAssistant.activateImmerse();
                    }
                } else if (newIndex != 2 && this.channelTabsHandler.channelView.immerseAssistant != null) {
                    VideoImmerseWinAssistant.resetImmerse();
                }
            }
            ChannelListHandler listHandler = this.channelListHandler;
            // Any pending guide task is cancelled on every tab change, so a guide scheduled for
            // tab 2 never appears after the user has left it.
            if (listHandler.refreshTask != null) {
                ThreadManager.removeRunnable(listHandler.refreshTask);
            }
            if (newIndex == 2) {
                Params params = Params.obtain();
                params.put(ParamKeys.ARGUMENT, 2);
                params.put(ParamKeys.FLAG, false);
                // The params object is recycled right after the call, so the observer must not
                // keep it.
                listHandler.parentObserver.handleAction(330, params, null);
                params.recycle();
                if (com.uc.infoflow.business.guide.VideoGuideManager.getInstance().shouldShowGuide()) {
                    listHandler.refreshTask = new ChannelGuideTask(listHandler);
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, listHandler.refreshTask, 300L);
                }
                // The guide stat and markShown run on every entry to tab 2, whether or not the
                // guide was scheduled.
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statGuideShown(com.uc.infoflow.business.guide.VideoGuideManager.getInstance().getGuideType());
                com.uc.infoflow.business.guide.VideoGuideManager.getInstance().markShown();
            }
            if (newIndex == 2) {
                com.uc.base.system.config.SystemConfig.isVideoTabSelected = true;
            } else {
                com.uc.base.system.config.SystemConfig.isVideoTabSelected = false;
            }
            Notification videoTabNotification = new Notification(NotificationIds.NOTIFY_VIDEO_TAB_SELECTED);
            // The video-tab notice fires only on entering or leaving tab 2, with true or false.
            // Changes between two other tabs send nothing.
            if (newIndex == 2 && oldIndex != 2) {
                videoTabNotification.data = true;
                NotificationCenter.getInstance().notify(videoTabNotification);
            } else if (oldIndex == 2 && newIndex != 2) {
                videoTabNotification.data = false;
                NotificationCenter.getInstance().notify(videoTabNotification);
            }
            if (newIndex != oldIndex && listHandler.channelTabs != null) {
                if (newIndex == 2) {
                    InfoFlowChannelPanel channelPanel = listHandler.channelTabs;
                    if (channelPanel.immerseAssistant != null) {
                        channelPanel.immerseAssistant.activateImmerse();
                    }
                } else if (newIndex != 0 && listHandler.channelTabs.immerseAssistant != null) {
                    VideoImmerseWinAssistant.resetImmerse();
                }
            }
            if (newIndex != oldIndex) {
                long channelId = -1L;
                // For tab 4, getChannelIdForTab does not use the 4 passed in. It asks the main
                // window for its tab index and gives 10001 only if that answer is also 4. Other
                // tabs give -1.
                if (newIndex == 2 || newIndex == 0 || newIndex == 4) {
                    channelId = getChannelIdForTab(newIndex);
                }
                videoFrom = VideoConstant.VideoFromType.TYPE_SHELL;
                MediaPlayerManager.getInstance().setChannelId(channelId);
                InfoFlowStatReporter.getInstance().setChannelId(channelId);
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.statMainTab(newIndex);
            // Runs on every notice, even when the index did not change.
            this.interestHandler.pendingState = newIndex;
            currentTabState = newIndex;
        } else if (notification.id == NotificationIds.NOTIFY_PIC_ZIP_DOWNLOAD) {
            com.uc.infoflow.business.piczip.PicZipManager.getInstance().startZipDownload();
        } else if (notification.id == NotificationIds.NOTIFY_CHANNEL_LIST_REFRESH && channelDataReady) {
            // The flag is on only during this call. See onChannelListData for what it skips.
            ignoreChannelListData = true;
            ChannelModel.getInstance().reloadChannels(this);
            ignoreChannelListData = false;
        }
    }

    /**
     * Copies two server parameters into stored flags, true only when the parameter equals 1, then
     * starts the loads that depend on them. The traffic-saving flag is the one the network-change
     * branch reads.
     */
    private void refreshChannelConfig() {
        KeyValueStore.setBoolean("764275526eb472e399bbb7ef3401c2b6",
                ParamUtil.getIntParam("info_general_card_style") == 1);
        KeyValueStore.setBoolean("b84fa1392745a0f83196679fb7a6d12f",
                ParamUtil.getIntParam("info_three_image_save_traffic") == 1);
        loadChannelsIfOnline();
        com.uc.application.infoflow.model.channelmodel.CityChannelModel.getInstance().refresh();
        // Stored only after a version upgrade. This method never clears it.
        if (PackageInfoListener.isVersionUpgraded(mContext)) {
            KeyValueStore.setBoolean("09A4B63C64DAD0712925C48FF5F707C4", true);
        }
        ChannelListHandler.preloadChannels();
        // Card-show observers are added on each config refresh. Whether repeats are deduplicated
        // depends on CardShowTracker.
        CardShowTracker.SingletonHolder.getInstance().addObserver(com.uc.infoflow.channel.widget.humorous.CardShowObserver.getInstance());
        CardShowTracker.SingletonHolder.getInstance().addObserver(com.uc.infoflow.channel.widget.video.VideoCardShowObserver.getInstance());
        CardShowTracker.SingletonHolder.getInstance().addObserver(CardShowStat.getInstance());
        CardShowTracker.SingletonHolder.getInstance().addObserver(com.uc.infoflow.base.stat.CardShowTracker.getInstance());
    }

    /**
     * Loads channels only after an install or upgrade, only when online, and never while a load is
     * already running. This controller serves as both callbacks.
     */
    private void loadChannelsIfOnline() {
        if ((PackageInfoListener.isVersionUpgraded(mContext) || PackageInfoListener.isFirstInstall(mContext))
                && NetworkUtil.isNetworkConnected()) {
            ChannelModel channelModel = ChannelModel.getInstance();
            if (!channelModel.isLoading) {
                channelModel.loadChannels(this, this);
            }
        }
    }

    /**
     * An empty URL does nothing. The preloader's entrance is set before the window message is
     * sent, so the article window sees the right entrance.
     */
    private void openArticle(String url, Object params, int index, String from, boolean shouldLog) {
        if (!TextUtils.isEmpty(url)) {
            com.uc.infoflow.base.preload.ArticlePreloader.getInstance();
            com.uc.infoflow.base.preload.ArticlePreloader.setEntrance(params);
            messageSender.sendMessage(MessageFactory.buildArticleWindowMessage(url, params, index, from, shouldLog), 0L);
        }
    }

    @Override
    public void onFirstTimeChannelArticleDataCallback(long requestChannelId, InfoFlowResponse response) {
        // User roles are reloaded from the database before any first-load handling. Nothing else
        // here depends on the response.
        com.uc.application.infoflow.model.userrole.UserRoleCache.getInstance().loadFromDatabase();
        if (response != null && response.articleCount > 0) {
            new StringBuilder("costtime:").append(response.costTime);
        }
    }

    @Override
    public void onChannelArticleDataCallback(long channelId, InfoFlowResponse response, List articleIds) {
        CardShowStat cardShowStat = CardShowStat.getInstance();
        if (articleIds != null && !articleIds.isEmpty() && response != null) {
            // Saved records are loaded lazily, only while the in-memory list is empty.
            if (cardShowStat.shownItems.size() == 0) {
                cardShowStat.loadShownItems();
            }
            // report clicks on the previously shown batches before recording the new one
            for (com.uc.infoflow.base.stat.data.CardShowRecord record : (List<com.uc.infoflow.base.stat.data.CardShowRecord>) cardShowStat.shownItems) {
                // Entries marked true were clicked. They are counted and removed, so the same
                // click is never reported twice.
                int clickNum = 0;
                Iterator iterator = record.itemShownMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    if ((Boolean) ((Map.Entry) iterator.next()).getValue()) {
                        iterator.remove();
                        clickNum++;
                    }
                }
                // The first report for a record carries its fetch size and clicks, then marks it
                // submitted. Later reports send only new clicks, with 0 as the count. For example,
                // 10 items with 3 clicked report (10, 3), and one more click later reports (0, 1).
                if (record.submitted == 0) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportCardDisplay(record.fetchCount, clickNum, record.mType, record.origin, record.channelId, record.isAuto);
                    record.submitted = 1;
                    continue;
                }
                if (clickNum > 0) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportCardDisplay(0, clickNum, record.mType, record.origin, record.channelId, record.isAuto);
                }
            }
            com.uc.infoflow.base.stat.data.CardShowRecord record = new com.uc.infoflow.base.stat.data.CardShowRecord();
            record.fetchCount = articleIds.size();
            if (response.methodType != null) {
                record.mType = response.methodType.ordinal();
            }
            record.origin = response.channelType;
            record.channelId = channelId;
            // isAuto is 1 when the batch came from cache.
            record.isAuto = response.fromCache ? 1 : 0;
            for (String articleId : (List<String>) articleIds) {
                record.itemShownMap.put(articleId, false);
            }
            // Only two records are kept: the oldest is dropped before the new one is added.
            if (cardShowStat.shownItems.size() >= 2) {
                cardShowStat.shownItems.remove(0);
            }
            cardShowStat.shownItems.add(record);
        }
    }

    @Override
    public void onChannelArticleDataCallback(long requestChannelId, InfoFlowResponse response) {
        if (response != null) {
            // The refresh messages are sent synchronously, so listeners update before any view
            // gets the response. Other state codes send neither message.
            if (response.stateCode == InfoFlowResponse.StateCode.OK) {
                messageSender.sendMessageSync(MsgIds.MSG_REFRESH_SUCCEEDED);
            } else if (response.stateCode == InfoFlowResponse.StateCode.NET_ERROR) {
                messageSender.sendMessageSync(MsgIds.MSG_REFRESH_FAILED);
            }
            int channelType = response.channelType;
            if (!response.fromCache) {
                // Only fresh server data marks the channel's tip with "w".
                InfoFlowChannelTipsModel.markTip("w", Long.valueOf(requestChannelId));
            }
            InterestCardManager manager = InterestCardManager.getInstance();
            // Special cards are inserted only after a NEW load that returned articles.
            if (response != null && InfoFlowNetConstDef.ChannelMethodType.NEW == response.methodType && response.articleCount > 0) {
                if (requestChannelId == 100L && manager.enabledFlag) {
                    int inserted;
                    // The interest-card decision is made once per manager instance. Later loads
                    // fall through to the guide-card check.
                    if (!manager.cardChecked) {
                        manager.cardChecked = true;
                        int shouldInsert = 0;
                        if (manager.hasInterest) {
                            shouldInsert = 0;
                        } else {
                            // A show count of -1 means "not read yet", so it is read from
                            // preferences on first use and cached.
                            if (manager.showCount == -1) {
                                manager.showCount = SharedPreferencesUtil.getIntValue("E0A281C308EF6FF3FD1B7CD53453C01A", 0);
                            }
                            if (manager.showCount >= 2) {
                                shouldInsert = 0;
                            } else if (manager.hasSelectedInterest()) {
                                shouldInsert = 0;
                            } else {
                                long lastShowTime = SharedPreferencesUtil.getLongValue("B8374EAE89ABBADC49224461F68DF16F",
                                        0L);
                                // offer the interest card again once a week has passed
                                if (lastShowTime != 0L && System.currentTimeMillis() - lastShowTime > 604800000L) {
                                    shouldInsert = 1;
                                }
                            }
                        }
                        if (shouldInsert != 0) {
                            InfoFlowChannelArticleModel.getInstance()
                                    .insertCard(100L, new com.uc.application.infoflow.model.bean.channelarticles.InterestCard());
                            manager.cardId = com.uc.application.infoflow.model.util.CardType.INTEREST;
                            manager.cardShown = true;
                            inserted = 1;
                        } else {
                            inserted = 0;
                        }
                    } else {
                        inserted = 0;
                    }
                    // The pending guide card goes in only when the interest card did not, and at
                    // most once.
                    if (inserted == 0 && manager.pendingGuideCard) {
                        manager.pendingGuideCard = false;
                        InfoFlowChannelArticleModel.getInstance()
                                .insertCard(100L, new com.uc.application.infoflow.model.bean.channelarticles.GuideCard());
                        manager.cardId = com.uc.application.infoflow.model.util.CardType.GUIDE;
                    }
                } else if (requestChannelId == 923258246L && manager.pendingTopicCard) {
                    // Channel 923258246 gets its pending topic card once, and the flag is cleared.
                    manager.pendingTopicCard = false;
                    InfoFlowChannelArticleModel.getInstance()
                            .insertCard(923258246L, new com.uc.application.infoflow.model.bean.channelarticles.TopicCard());
                    manager.topicInserted = true;
                }
            }
            // The home tabs receive every response. The qiqu panel and the type-specific views
            // below receive it as well.
            channelTabsHandler.handleChannelResponse(requestChannelId, response);
            QiquActionHandler qiquActionHandler = this.qiquController;
            if (qiquActionHandler.contentView != null) {
                int tabIndex = qiquActionHandler.contentView.getTabIndexForChannel(requestChannelId);
                QiquChannelPanel contentView = qiquActionHandler.contentView;
                // isCurrent tells the qiqu tab whether it is in front. A channel the panel does
                // not hold gives a tab index that matches no tab view, so nothing is delivered.
                boolean isCurrent = qiquActionHandler.contentView.getCurrentTab() == tabIndex;
                if (contentView.channelView != null) {
                    View tabView = contentView.getTabViewAt(tabIndex);
                    if (tabView instanceof InfoFlowChannelContentTab) {
                        ((InfoFlowChannelContentTab) tabView).handleResponse(isCurrent, response);
                    }
                }
                if (response.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW) {
                    qiquActionHandler.dispatcher.sendEmptyMessage(MsgIds.MSG_QIQU_REFRESHED, 0L);
                }
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportChannelResponse(requestChannelId, response);
            // channelType was read from the response above. Types 9, 2, 1004 and 1003 go to their
            // own views. Any other type asks the model to refresh channel items, but only for
            // fresh data that was not a LOCAL load.
            if (9 == channelType) {
                SingleChannelUiManager singleChannelManager = feedHandler.channelListController;
                if (singleChannelManager.currentChannel != null) {
                    com.uc.infoflow.channel.widget.channel.ChannelContentWindow currentChannel = singleChannelManager.currentChannel;
                    currentChannel.getContentTab().handleResponse(true, response);
                    if (currentChannel.getContentTab().getCurrentContentView() instanceof InfoFlowListView) {
                        InfoFlowListView listView = (InfoFlowListView) currentChannel.getContentTab().getCurrentContentView();
                        // Autoplay in the single-channel list is checked 700 ms later, after the
                        // list has had time to lay out the new items.
                        MediaPlayerManager.getInstance().checkAutoPlay(listView, 700L);
                    }
                }
            } else if (2 == channelType) {
                channelListHandler.onChannelResponse(requestChannelId, response);
            } else if (1004 == channelType) {
                if (response != null) {
                    if (response.articleCount > 1) {
                        InfoFlowChannelArticleModel model = InfoFlowChannelArticleModel.getInstance();
                        int articleCount = response.articleCount;
                        newArticleCounts.put(requestChannelId, articleCount);
                    }
                    if (flashHandler.weatherWindow != null) {
                        com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow flashWindow = flashHandler.weatherWindow;
                        if (flashWindow.channelTab != null) {
                            flashWindow.channelTab.handleResponse(true, response);
                        }
                    }
                    if (response.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW) {
                        long currentTimeMillis = System.currentTimeMillis();
                        KeyValueStore.setStringValue("49BE9ADF43CB594B8A0F6F3A03793D8C",
                                String.valueOf(currentTimeMillis));
                        // The server parameter is in minutes. A value of 5 gives an interval of
                        // 300000 ms, sent with the refresh time to the news-flash listeners.
                        int updateInterval = 60000 * ParamUtil.getIntParam("newsflash_update_time");
                        HashMap msgMap = new HashMap<>();
                        msgMap.put("updateInterval", String.valueOf(updateInterval));
                        msgMap.put("refreshTime", String.valueOf(currentTimeMillis));
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_NEWSFLASH_UPDATED;
                        msg.obj = msgMap;
                        com.uc.framework.MessageSender.getInstance().sendMessage(msg);
                    }
                }
            } else if (1003 == channelType) {
                Message msg = Message.obtain();
                msg.what = MsgIds.MSG_SPECIAL_ARTICLES_LOADED;
                msg.obj = response.articles;
                messageSender.sendMessage(msg, 0L);
            } else if (!response.fromCache && response.methodType != InfoFlowNetConstDef.ChannelMethodType.LOCAL) {
                ChannelModel.getInstance().updateChannelItems(this, this);
                com.uc.application.infoflow.model.channelmodel.CityChannelModel.getInstance().refresh();
            }
            // Article pages and their images are preloaded only on Wi-Fi.
            if (response.articles != null && NetworkUtil.isWifiNetwork()) {
                com.uc.infoflow.base.preload.ArticlePreloader.getInstance().preload(response.articles);
                com.uc.infoflow.base.preload.ArticlePreloader.getInstance();
                com.uc.infoflow.base.preload.ArticlePreloader.preloadImages(response.articles);
            }
            if (!response.fromCache) {
                com.uc.base.push.PushUtils.reportPushOp(requestChannelId, "3");
            }
        }
    }

    @Override
    public void onChannelListData(List list) {
        if (list != null && list.size() > 0) {
            if (!ignoreChannelListData && list != null && !list.isEmpty()) {
                List updateList = new ArrayList<>();
                List leaveList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ChannelItem channelItem = (ChannelItem) list.get(i);
                    if (InfoFlowChannelTipsModel.hasTip(channelItem.id)) {
                        updateList.add(channelItem);
                    }
                    if (channelItem.subChannelNames != null) {
                        channelItem.subChannelNames.isEmpty();
                    }
                    int hasSubTip;
                    check: {
                        if (channelItem.hasSubChannels()) {
                            // The scan starts at index 1, so the first sub-channel's tip is
                            // ignored. A channel whose only tip is on sub-channel 0 counts as
                            // having none.
                            for (int j = 1; j < channelItem.subChannels.size(); j++) {
                                if (InfoFlowChannelTipsModel.hasTip(((ChannelItem) channelItem.subChannels.get(j)).id)) {
                                    hasSubTip = 1;
                                    break check;
                                }
                            }
                        }
                        hasSubTip = 0;
                    }
                    // A channel with no sub-channel tip, or with no sub-channels at all, has its
                    // tip marked "n" and leaves the update list. Only channels with their own tip
                    // and a sub-channel tip remain.
                    if (hasSubTip == 0 || !channelItem.hasSubChannels()) {
                        InfoFlowChannelTipsModel.markTip("n", Long.valueOf(channelItem.id));
                        if (updateList.contains(channelItem)) {
                            updateList.remove(channelItem);
                        }
                    }
                }
                if (updateList.isEmpty() && !leaveList.isEmpty()) {
                    InfoFlowChannelTipsModel.showTip(((ChannelItem) leaveList.get(0)).id);
                }
            }
            // The tabs are updated even while ignoreChannelListData is set.
            updateChannelList(list);
        }
    }

    private void requestChannelArticles(ChannelArticleRequestParam param) {
        // Each refresh sends MSG_REFRESH_STARTED and queues MSG_REFRESH_FAILED 8000 ms later. The
        // success message comes from the callback, sent synchronously.
        if (param.isRefresh()) {
            messageSender.sendEmptyMessage(MsgIds.MSG_REFRESH_STARTED, 0L);
            messageSender.sendMessageDelayed(MsgIds.MSG_REFRESH_FAILED, 8000L);
        }
        if (param.isRefresh()) {
            com.uc.infoflow.base.stat.RefreshStat refreshStat = com.uc.infoflow.base.stat.RefreshStat.Holder.getInstance();
            // A pending refresh-stat task is dropped so it does not report for the previous
            // refresh.
            if (refreshStat.pendingTask != null) {
                ThreadManager.removeRunnable(refreshStat.pendingTask);
            }
        }
        if (param.channelId == 100L && param.isRefresh()) {
            // Home-channel refreshes say whether new follow data arrived, then clear that state
            // through both the field and the setter.
            param.extraType = this.weMediaHandler.dataChanged ? "wemedia" : null;
            weMediaHandler.dataChanged = false;
            weMediaHandler.setDataChanged(false);
        }
        // Any open article read is closed before the load, so its time is not counted into the new
        // list.
        ArticleStatManager.getInstance().finishReading();
        InfoFlowChannelArticleModel.getInstance().loadArticles(param, this);
    }

    @Override
    public void onBaseDataChange(int type, int dataId, HashMap map) {
        // Only type 0 changes start a channel init.
        if (type == 0) {
            mHandler.post(new ChannelInitTask(this));
        }
    }

    private void renewChannelArticles() {
        // Requests a RENEW of channel 200, then rebuilds the home tabs from the model's list with
        // the tab of channel 200 selected.
        ChannelArticleRequestParam param = new ChannelArticleRequestParam();
        param.channelId = 200L;
        param.channelType = 0;
        param.autoRefresh = false;
        param.methodType = InfoFlowNetConstDef.ChannelMethodType.RENEW;
        param.unionFree = ChannelUtils.isUnionFreeState();
        requestChannelArticles(param);
        List channelItemList = ChannelModel.getInstance().getChannels();
        QiquManager.getInstance();
        if (QiquManager.isQiquEnabled()) {
            // With qiqu enabled, its channel is moved to the end first. The default-preference
            // move then runs on that list, so its result wins for any channel moved twice.
            ChannelTabsHandler.moveQiquChannelToEnd(channelItemList);
        }
        if (ChannelUtils.isDefaultPrefOn()) {
            ChannelTabsHandler.moveChannelToFront(channelItemList);
        }
        // channelView must exist, or this throws a NullPointerException. Action 207 is the only
        // caller.
        int tabIndex = this.channelTabsHandler.channelView.getTabIndexById(200L);
        this.channelTabsHandler.channelView.setChannelData(channelItemList, tabIndex, true);
    }

    private void refreshChannelTabs() {
        channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
    }

    @Override
    public void onArticleDataCallback(Article article) {
        if (article != null) {
            Message msg = new Message();
            msg.what = MsgIds.MSG_ARTICLE_LOADED;
            msg.obj = article.getId();
            msg.arg1 = article.getInteractInfo().commentCount;
            messageSender.sendMessage(msg, 0L);
        }
    }

    /**
     * Returns the index of the last tab in the channel bar whose right edge, in window
     * coordinates, is at or before the left edge of the add button. It returns -1 when the home
     * tabs have not been built.
     */
    private int findLastTabOffscreenLeft() {
        int lastIndex;
        if (this.channelTabsHandler.channelView != null) {
            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
            com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar tabStrip = fragmentView.channelPager.getChannelBar();
            List tabRects = new ArrayList<>();
            int childCount = tabStrip.tabStrip.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = tabStrip.tabStrip.getChildAt(i);
                // Every child of the tab strip is expected to be a DotIndicatorView.
                UCAssert.mustOk(childAt instanceof com.uc.infoflow.channel.widget.base.DotIndicatorView);
                int[] location = new int[2];
                childAt.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = location[0] + childAt.getWidth();
                int y = location[1];
                int bottom = childAt.getHeight() + y;
                tabRects.add(new Rect(left, top, right, bottom));
            }
            com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar moreStrip = fragmentView.channelPager.getChannelBar();
            int[] location = new int[2];
            moreStrip.addButton.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + moreStrip.addButton.getWidth();
            int y = location[1];
            int bottom = moreStrip.addButton.getHeight() + y;
            Rect moreRect = new Rect(left, top, right, bottom);
            int size = tabRects.size();
            lastIndex = 0;
            // The scan stops at the first tab that crosses the button. With right edges 100, 200
            // and 300 and the button at 250, the result is 1. If even the first tab crosses, the
            // result is still 0.
            for (int i = 0; i < size && ((Rect) tabRects.get(i)).right <= moreRect.left; i++) {
                lastIndex = i;
            }
        } else {
            lastIndex = -1;
        }
        return lastIndex;
    }

    private void updateChannelList(List channelItems) {
        channelTabsHandler.updateChannelList(channelItems);
    }

    /**
     * Redraws every content tab that may show cached articles: home tabs, qiqu panel,
     * single-channel window, video panel and news-flash window. Containers that have not been
     * built count as having no tabs.
     */
    public final void notifyAllTabsDataChanged() {
        int listIndex = 0;
        if (this.channelTabsHandler.channelView != null) {
            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
            int count = fragmentView.channelController == null ? 0 : fragmentView.channelController.getCount();
            for (int i = 0; i < count; i++) {
                View tabView = this.channelTabsHandler.channelView.getTabViewAt(i);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).notifyDataSetChanged();
                }
            }
        }
        if (this.qiquController.contentView != null) {
            QiquChannelPanel contentView = this.qiquController.contentView;
            int count = contentView.channelView == null ? 0 : contentView.channelView.getChannelCount();
            for (int i = 0; i < count; i++) {
                View tabView = this.qiquController.contentView.getTabViewAt(i);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).notifyDataSetChanged();
                }
            }
        }
        SingleChannelUiManager singleChannelManager = feedHandler.channelListController;
        if (singleChannelManager.currentChannel != null) {
            singleChannelManager.currentChannel.getContentTab().notifyDataSetChanged();
        }
        if (this.channelListHandler.channelTabs != null) {
            InfoFlowChannelPanel channelPanel = this.channelListHandler.channelTabs;
            int count = channelPanel.channelView == null ? 0 : channelPanel.channelView.getChannelCount();
            for (; listIndex < count; listIndex++) {
                View tabView = this.channelListHandler.channelTabs.getTabView(listIndex);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).notifyDataSetChanged();
                }
            }
        }
        if (flashHandler.weatherWindow != null) {
            com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow flashWindow = flashHandler.weatherWindow;
            if (flashWindow.channelTab != null) {
                flashWindow.channelTab.notifyDataSetChanged();
            }
        }
    }

    /**
     * On success, updates the follow state of the named user in every cached article list, redraws
     * all tabs, shows a toast and saves the role as type 3 with the new state. On failure it shows
     * only the error toast.
     */
    private void onWeMediaFollowResult(boolean success, boolean follow, String userName) {
        if (success) {
            Iterator iterator = InfoFlowChannelArticleModel.getInstance().articleCache.articleDataStore.iterator();
            while (iterator != null && iterator.hasNext()) {
                com.uc.application.infoflow.model.articlemodel.ArticleDataManager.updateSubscriptionState(userName, follow,
                        (com.uc.application.infoflow.model.articlemodel.ArticleList) ((Map.Entry) iterator.next()).getValue());
            }
            notifyAllTabsDataChanged();
            String ucString = ResTools.getUCString(follow ? R.string.infoflow_wemida_followed_tip
                    : R.string.infoflow_wemida_follow_cancel_tip);
            com.uc.framework.ui.widget.toast.ToastManager.getInstance().show(ucString, 0);
            com.uc.application.infoflow.model.bean.role.RoleItem userRole = com.uc.application.infoflow.model.bean.role.RoleItem.create(userName, 3)
                    .setStates(follow ? 1 : 0, 0, 0);
            com.uc.application.infoflow.model.userrole.UserRoleCache.getInstance().saveUserRole(3, userName, userRole);
        } else {
            String ucString = ResTools.getUCString(R.string.infoflow_wemida_follow_error);
            com.uc.framework.ui.widget.toast.ToastManager.getInstance().show(ucString, 0);
        }
    }

    /**
     * A null params is ignored. Missing entries default to failure, no follow and an empty user
     * name.
     */
    private void handleWeMediaFollow(Params params) {
        if (params != null) {
            boolean success = (Boolean) params.get(ParamKeys.SUCCESS, Boolean.valueOf(false));
            String userName = (String) params.get(ParamKeys.USER_NAME, "");
            onWeMediaFollowResult(success,
                    ((Boolean) params.get(ParamKeys.FOLLOWED, Boolean.valueOf(false))).booleanValue(), userName);
        }
    }

    @Override
    public boolean handleAction(int action, Params args, Params result) {
        boolean handled;
        if (articleHandler.handleAction(action, args, result)) {
            handled = true;
        } else {
            switch (action) {
                case 2:
                    // Saves the list the view passes. Missing args skip the save but still count
                    // as handled.
                    if (args != null) {
                        List list = (List) args.get(ParamKeys.CHANNEL_LIST);
                        ChannelModel.getInstance().saveChannels(list, this);
                        return true;
                    }
                    break;
                case 4:
                    if (args != null) {
                        // NEW_INDEX and CHANNEL_ID must be present, or unboxing throws. The new
                        // index is handed to isLocalChannel, and a true result starts a city
                        // check.
                        int newIndex = (Integer) args.get(ParamKeys.NEW_INDEX);
                        ((Integer) args.get(ParamKeys.OLD_INDEX)).intValue();
                        long channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        MediaPlayerManager.getInstance().setChannelId(channelId);
                        InfoFlowStatReporter.getInstance().setChannelId(channelId);
                        if (ChannelModel.getInstance().isLocalChannel(newIndex)) {
                            this.interestHandler.checkCityChange();
                        }
                        return true;
                    }
                    break;
                case 5:
                    {
                        feedHandler.channelListController.refreshCurrentChannel();
                        // Three delayed tasks are queued: message 1 after 300 ms, message 2 after
                        // 3000 ms only when the check interval has passed since the stored last
                        // check, and message 3 after the interval. Message 3 is removed first, so
                        // at most one stays pending.
                        weMediaHandler.handler.sendEmptyMessageDelayed(1, 300L);
                        long lastCheckTime = KeyValueStore.getLong("0955879E190566D0118E0C5661A38F2E");
                        long checkInterval = WeMediaHandler.getCheckInterval();
                        if (System.currentTimeMillis() - lastCheckTime > checkInterval) {
                            weMediaHandler.handler.sendEmptyMessageDelayed(2, 3000L);
                        }
                        weMediaHandler.handler.removeMessages(3);
                        weMediaHandler.handler.sendEmptyMessageDelayed(3, checkInterval);
                        if (ChannelCityController.isFirstLaunchFlagSet()) {
                            ChannelCityController.clearFirstLaunchFlag(false);
                        }
                        return true;
                    }
                case 6:
                    if (args != null) {
                        // POSITION must be an Integer, and SHOULD_LOG defaults to true. A null
                        // args opens nothing but still returns true.
                        String url = (String) args.get(ParamKeys.URL, "");
                        Object entrance = args.get(ParamKeys.DATA);
                        String desc = (String) args.get(ParamKeys.EXTRA_INFO);
                        openArticle(url, entrance, ((Integer) args.get(ParamKeys.POSITION)).intValue(), desc,
                                ((Boolean) args.get(ParamKeys.SHOULD_LOG, Boolean.valueOf(true)))
                                .booleanValue());
                    }
                    return true;
                case 17:
                    if (args != null) {
                        long channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        // Articles are loaded only for non-special channels that have none cached.
                        // The POSITION value becomes the request's channelType, and IMMEDIATE
                        // defaults to true.
                        if (!ChannelTabsHandler.isSpecialChannel(channelId)) {
                            int requestCount = (Integer) args.get(ParamKeys.POSITION);
                            boolean immediate = (Boolean) args.get(ParamKeys.IMMEDIATE,
                                    Boolean.valueOf(true));
                            if (InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId) <= 0) {
                                ChannelArticleRequestParam param = new ChannelArticleRequestParam();
                                param.channelId = channelId;
                                param.methodType = InfoFlowNetConstDef.ChannelMethodType.NEW;
                                param.autoRefresh = true;
                                param.channelType = requestCount;
                                param.unionFree = com.uc.application.infoflow.model.adapter.client.ModelAdapter.getInstance().isUnionFreeState();
                                InfoFlowChannelArticleModel.getInstance().loadChannelArticles(param, immediate, this);
                            }
                        }
                        return true;
                    }
                    break;
                case 19:
                    {
                        ChannelCityController cityController = this.interestHandler;
                        String cityName = com.uc.infoflow.model.InfoFlowConfigModel.getInstance().getCityName();
                        // The city window is built once, with the city known at that time, and
                        // pushed on every request. The stored city list is then loaded on the
                        // article database thread, as a CityLoadTask in message 12.
                        if (cityController.cityPanel == null) {
                            cityController.cityPanel = new com.uc.infoflow.channel.widget.city.CitySelectWindow(AppContext.getContext(), cityName,
                                    cityController, cityController);
                        }
                        cityController.windowManager.pushWindow(cityController.cityPanel, true);
                        com.uc.application.infoflow.model.channelmodel.CityChannelModel cityChannelModel = com.uc.application.infoflow.model.channelmodel.CityChannelModel.getInstance();
                        LocalCityDataCallback dataCallback = new LocalCityDataCallback(cityController);
                        com.uc.application.infoflow.model.database.ArticleDbManager dbManager = com.uc.application.infoflow.model.database.ArticleDbManager.getInstance();
                        com.uc.application.infoflow.model.channelmodel.CityLoadTask loadTask = new com.uc.application.infoflow.model.channelmodel.CityLoadTask(cityChannelModel,
                                dataCallback);
                        com.uc.application.infoflow.model.database.ArticleDbMessage dbMessage = new com.uc.application.infoflow.model.database.ArticleDbMessage();
                        dbMessage.task = loadTask;
                        Message msg = Message.obtain();
                        msg.what = 12;
                        msg.obj = dbMessage;
                        dbManager.handler.sendMessage(msg);
                        return true;
                    }
                case 22:
                case 103:
                case 118:
                case 128:
                case 137:
                    {
                        CardActionData actionData = CardActionData.from(args);
                        // Only Article items open the immersive video window. Any earlier window
                        // is removed and released first, so only one exists at a time.
                        if (actionData.item instanceof Article) {
                            InfoFlowStatReporter.getInstance().reportClick(actionData.channelId, actionData.item, actionData.position, true);
                            Article article = (Article) actionData.item;
                            ImmersionHandler immersionHandler = this.immersionHandler;
                            if (immersionHandler.videoWindow != null) {
                                immersionHandler.windowManager.removeWindow(immersionHandler.videoWindow, false);
                                immersionHandler.releaseVideoWindow();
                            }
                            InfoflowVideoImmersionArticleModel model = InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance();
                            // The immersion model is reset to hold just this article before the
                            // window is built, so the window starts from it.
                            model.articleDataCache.clear();
                            model.articleDataCache.articles.add(article);
                            immersionHandler.videoWindow = new com.uc.infoflow.channel.widget.video.VideoController(immersionHandler.mContext, immersionHandler, immersionHandler, article);
                            // Autoplay is off for this window.
                            immersionHandler.videoWindow.autoPlayEnabled = false;
                            if (article instanceof Article) {
                                ChannelArticle playing = MediaPlayerManager.getInstance().playingArticle;
                                // If this article's URL is already playing, playback is stopped
                                // first and the window is pushed after it.
                                if (playing instanceof Article && StringUtils.equals(((Article) playing).getPlayUrl(), article.getPlayUrl())) {
                                    MediaPlayerManager.getInstance().stopVideo(2);
                                    // VideoWindowTask is run directly, not posted, so the window
                                    // is shown right after playback stops, in the same call.
                                    new VideoWindowTask(immersionHandler).run();
                                } else {
                                    immersionHandler.windowManager.pushWindow(immersionHandler.videoWindow, true);
                                }
                            } else {
                                immersionHandler.windowManager.pushWindow(immersionHandler.videoWindow, true);
                            }
                            ImmersionHandler.StayTimer stayTimer = immersionHandler.stayTimer;
                            // The stay timer starts only if it is not already running, so
                            // reopening keeps the first start time.
                            if (immersionHandler.videoWindow != null && stayTimer.startTime == 0L) {
                                stayTimer.startTime = System.currentTimeMillis();
                            }
                            WaEntry.a("infoflow",
                                    new com.wa.base.wa.g().l("ev_ct", "video").l("ev_ac", "immerse_page")
                                    .l("ch_id", String.valueOf(immersionHandler.videoWindow.channelId))
                                    .l("article_id", immersionHandler.videoWindow.articleId).bp(), new String[0]);
                        }
                        return true;
                    }
                case 23:
                    if (args != null) {
                        ChannelArticleRequestParam requestParam = new ChannelArticleRequestParam();
                        requestParam.channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        requestParam.tag = (String) args.get(ParamKeys.TAG);
                        // Tag requests use the tag page and response extra. Otherwise the server's
                        // special-request channel is compared as in history requests, where an
                        // absent parameter counts as 0.
                        if (args.get(ParamKeys.IS_TAG_REQUEST) instanceof Boolean
                                && (Boolean) args.get(ParamKeys.IS_TAG_REQUEST)) {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.TAG;
                            requestParam.tagPage = (Integer) args.get(ParamKeys.LOAD_MORE_COUNT);
                            requestParam.extra = (String) args.get(ParamKeys.RESPONSE_MESSAGE);
                        } else if (StringUtils.parseLong(UcParamService.getInstance()
                                .getUcParam("infoflow_spcial_request_channel"), 0L) == requestParam.channelId) {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.SPECIALREQUEST;
                        } else {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.NOMAL;
                        }
                        if (args.get(ParamKeys.TAG_TYPE) instanceof Integer) {
                            requestParam.tagType = (Integer) args.get(ParamKeys.TAG_TYPE);
                        }
                        if (args.get(ParamKeys.TAG_NAME) instanceof String) {
                            requestParam.tagName = (String) args.get(ParamKeys.TAG_NAME);
                        }
                        // SOURCE_TYPE, IS_REFRESH and IS_AUTO must be present, or unboxing throws
                        // a NullPointerException.
                        requestParam.channelType = (Integer) args.get(ParamKeys.SOURCE_TYPE);
                        boolean isNew = (Boolean) args.get(ParamKeys.IS_REFRESH);
                        // IS_REFRESH chooses both NEW or HISTORY and the matching special method, so
                        // the two always agree.
                        requestParam.methodType = isNew ? InfoFlowNetConstDef.ChannelMethodType.NEW
                                : InfoFlowNetConstDef.ChannelMethodType.HISTORY;
                        requestParam.specialMethodType = isNew ? InfoFlowNetConstDef.SpecialMethodType.NEW
                                : InfoFlowNetConstDef.SpecialMethodType.HISTORY;
                        requestParam.autoRefresh = (Boolean) args.get(ParamKeys.IS_AUTO);
                        requestParam.unionFree = ChannelUtils.isUnionFreeState();
                        if (args.get(ParamKeys.REFRESH_TYPE) instanceof Integer) {
                            // REFRESH_TYPE is copied only when present, so the request keeps its
                            // default otherwise.
                            requestParam.refreshType = (Integer) args.get(ParamKeys.REFRESH_TYPE);
                        }
                        requestChannelArticles(requestParam);
                        return true;
                    }
                    break;
                case 25:
                    notifyAllTabsDataChanged();
                    return true;
                case 30:
                    if (args != null) {
                        long channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        this.channelTabsHandler.switchChannelTab(channelId, true, false, -1);
                        return true;
                    }
                    break;
                case 35:
                    {
                        panelManager.refreshAllPanels();
                        return true;
                    }
                case 37:
                    if (args != null) {
                        long channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        QiquManager.getInstance();
                        // A qiqu channel, while qiqu is enabled, is always handled by the qiqu
                        // panel. A missing panel, or a channel the panel does not list, still
                        // returns true without switching.
                        if (QiquManager.isQiquEnabled()) {
                            QiquManager.getInstance();
                            if (QiquManager.isQiquChannel(channelId)) {
                                if (this.qiquController.contentView != null) {
                                    QiquChannelPanel contentView = this.qiquController.contentView;
                                    int tabIndex = this.qiquController.contentView.getTabIndexForChannel(channelId);
                                    if (tabIndex >= 0) {
                                        if (contentView.channelTabBar != null) {
                                            contentView.channelTabBar.selectTab(tabIndex, false);
                                        }
                                        if (contentView.channelView != null) {
                                            contentView.channelView.switchTab(tabIndex, true, true, 4);
                                        }
                                    }
                                }
                                return true;
                            }
                        }
                        // A video channel switches inside the video panel only while the main tab
                        // is 2. On other tabs it falls through to the single-channel and home-tab
                        // checks.
                        if (com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().isVideoChannel(channelId) && currentTabState == 2) {
                            if (this.channelListHandler.channelTabs != null) {
                                InfoFlowChannelPanel channelPanel = this.channelListHandler.channelTabs;
                                int tabIndex = this.channelListHandler.channelTabs.getChannelIndex(channelId);
                                if (tabIndex >= 0) {
                                    if (channelPanel.tabBar != null) {
                                        channelPanel.tabBar.setTabAnimated(tabIndex, false);
                                    }
                                    if (channelPanel.channelView != null) {
                                        channelPanel.channelView.switchTab(tabIndex, true, true, 4);
                                    }
                                }
                            }
                            return true;
                        }
                        SingleChannelUiManager singleChannelManager = feedHandler.channelListController;
                        // A channel already open in the single-channel window is scrolled to the
                        // top and refreshed in place instead of being switched to.
                        if ((singleChannelManager.currentChannel != null ? singleChannelManager.currentChannel.getChannelId() : -1L) == channelId) {
                            SingleChannelUiManager currentManager = feedHandler.channelListController;
                            if (currentManager.currentChannel != null && channelId == currentManager.currentChannel.getChannelId()) {
                                InfoFlowChannelContentTab contentTab = currentManager.currentChannel.contentTab;
                                if (contentTab instanceof InfoFlowChannelContentTab) {
                                    contentTab.scrollToTop();
                                    contentTab.startRefresh();
                                    // avoid refreshing again within a second of the last refresh
                                    if (Math.abs(System.currentTimeMillis() - contentTab.lastRefreshTime) > 1000L) {
                                        contentTab.postDelayed(new com.uc.infoflow.channel.widget.channel.RefreshTask(contentTab, 4), 200L);
                                    }
                                }
                            }
                            return true;
                        }
                        // Everything else switches the home tabs, passing 4 as the last argument,
                        // as the panel switches above do.
                        this.channelTabsHandler.switchChannelTab(channelId, true, false, 4);
                        return true;
                    }
                    break;
                case 42:
                    {
                        Object headerView = messageSender.sendMessageSync(MsgIds.MSG_GET_WEATHER_HEADER);
                        // The header is placed in result only when one exists as a View. Either
                        // way the action reports true through the break.
                        if (result != null && headerView instanceof View) {
                            result.put(ParamKeys.VIEW, headerView);
                            return true;
                        }
                        break;
                    }
                case 203:
                    if (result != null) {
                        // See findLastTabOffscreenLeft: -1 means the home tabs are not built.
                        result.put(ParamKeys.INDEX, findLastTabOffscreenLeft());
                        return true;
                    }
                    break;
                case 204:
                    if (args != null) {
                        updateChannelList((List) args.get(ParamKeys.CHANNEL_ITEMS));
                        return true;
                    }
                    break;
                case 205:
                    {
                        // args must carry CHANNEL_INDEX. A null args throws before the view is
                        // checked.
                        int channelIndex = (Integer) args.get(ParamKeys.CHANNEL_INDEX);
                        if (this.channelTabsHandler.channelView != null) {
                            this.channelTabsHandler.channelView.channelPager.getChannelBar().setCurrentTab(channelIndex);
                        }
                        return true;
                    }
                case 206:
                    if (result != null) {
                        int editingKey = ParamKeys.CHANNEL_EDITING;
                        // False when no edit controller exists yet.
                        result.put(editingKey, this.channelTabsHandler.channelEditController == null ? false : this.channelTabsHandler.channelEditController.getEditWindow().isEditing());
                        return true;
                    }
                    break;
                case 207:
                    if (args != null) {
                        args.get(ParamKeys.RENEW_FLAG);
                        renewChannelArticles();
                        return true;
                    }
                    break;
                case 208:
                    refreshChannelTabs();
                    return true;
                case 223:
                    // Builds the interest guide over the home tabs, unless it is already showing,
                    // and starts its entry animations. onInterestShown runs whenever the home tabs
                    // exist, including when the guide was already up.
                    if (this.channelTabsHandler != null) {
                        if (this.channelTabsHandler.channelView != null) {
                            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
                            if (!fragmentView.isInterestCardShowing()) {
                                fragmentView.interestCard = new com.uc.infoflow.channel.widget.interest.InterestGuideView(fragmentView.getContext(), fragmentView);
                                fragmentView.removeView(fragmentView.interestCard);
                                fragmentView.addView(fragmentView.interestCard, fragmentView.getWidth(), fragmentView.getHeight());
                                com.uc.infoflow.channel.widget.interest.InterestGuideView interestView = fragmentView.interestCard;
                                ValueAnimator fadeAnimator = ValueAnimator.ofInt(0, 255);
                                fadeAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.FadeInListener(interestView));
                                fadeAnimator.setDuration(700L);
                                fadeAnimator.start();
                                SelectionView selectionView = interestView.selectionView;
                                // The selection view slides from 300 dp above its start offset to
                                // 0 over 1100 ms, slowing with factor 2. It grows from 0.85 to
                                // full size and fades in over about the same time.
                                ValueAnimator slideAnimator = ValueAnimator.ofInt(selectionView.startOffset - selectionView.dp(300.0F), 0);
                                slideAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                                slideAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.SlideUpdateListener(selectionView));
                                slideAnimator.addListener(new com.uc.infoflow.channel.widget.interest.SlideEndListener(selectionView));
                                slideAnimator.setDuration(1100L);
                                slideAnimator.start();
                                selectionView.slideAnimator = slideAnimator;
                                selectionView.scale = 0.85F;
                                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.85F, 1.0F);
                                scaleAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.ScaleUpdateListener(selectionView));
                                scaleAnimator.setDuration(1100L);
                                scaleAnimator.start();
                                selectionView.alpha = 0;
                                ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
                                alphaAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.AlphaUpdateListener(selectionView));
                                alphaAnimator.setDuration(1000L);
                                alphaAnimator.start();
                                com.uc.infoflow.channel.widget.interest.InterestHeaderView headerView = interestView.headerView;
                                ValueAnimator floatAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                // The header items float in over 900 ms after a 200 ms delay. They
                                // start 100 dp up, and each item's offset is given so the second
                                // and third stagger by one and two item offsets.
                                int startOffset = headerView.dp(-100.0F);
                                int itemOffset = headerView.itemOffset;
                                int doubleOffset = headerView.itemOffset * 2;
                                floatAnimator.setDuration(900L);
                                floatAnimator.setStartDelay(200L);
                                floatAnimator.setInterpolator(new DecelerateInterpolator());
                                floatAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.FloatInListener(headerView, startOffset, itemOffset,
                                        doubleOffset));
                                floatAnimator.start();
                                ViewHelper.setAlpha(interestView.titleView, 0.0F);
                                ImageView titleView = interestView.titleView;
                                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                                // The title slides in from a quarter of the screen width to the
                                // left: on a 1080-pixel-wide screen it starts at -270. The title
                                // and subtitle also fade in through fadeIn.
                                ValueAnimator slideInAnimator = ValueAnimator.ofInt(-HardwareUtil.getDeviceWidth() / 4, 0);
                                slideInAnimator.setInterpolator(interpolator);
                                slideInAnimator.addUpdateListener(new com.uc.infoflow.channel.widget.interest.SlideInListener(interestView, titleView));
                                slideInAnimator.setStartDelay(200L);
                                slideInAnimator.setDuration(1000L);
                                slideInAnimator.start();
                                interestView.fadeIn(interestView.titleView, 0.0F, 1.0F, 500L, 700L);
                                ViewHelper.setAlpha(interestView.subtitleView, 0.0F);
                                interestView.fadeIn(interestView.subtitleView, 0.0F, 1.0F, 500L, 700L);
                            }
                            this.channelTabsHandler.onInterestShown();
                        }
                        return true;
                    }
                    break;
                case 226:
                    if (args != null) {
                        Object messageId = args.get(ParamKeys.MESSAGE_ID);
                        if (messageId instanceof Integer) {
                            // Runs the message synchronously, with MESSAGE_ID as what and
                            // MESSAGE_OBJECT as obj. A non-Integer id sends nothing but still
                            // returns true.
                            Message subcommand = Message.obtain();
                            subcommand.what = (Integer) messageId;
                            subcommand.obj = args.get(ParamKeys.MESSAGE_OBJECT);
                            dispatchSync(subcommand);
                        }
                        return true;
                    }
                    break;
                case 227:
                    if (this.channelTabsHandler != null) {
                        Object ids;
                        ArrayList clicklessIds;
                        if (args != null && (ids = args.get(ParamKeys.ARTICLE_IDS)) instanceof ArrayList) {
                            clicklessIds = (ArrayList) ids;
                        } else {
                            clicklessIds = null;
                        }
                        // On the home channel, the interest cards show right away. Otherwise the tab
                        // switches first and the cards follow 100 ms later, once the tab is shown.
                        if (this.channelTabsHandler.isHomeChannel()) {
                            this.channelTabsHandler.showInterestCards(clicklessIds);
                            return true;
                        }
                        this.channelTabsHandler.switchChannelTab(100L, false, false, -1);
                        this.channelTabsHandler.uiHandler.postDelayed(new ListUpdateTask(this.channelTabsHandler, clicklessIds), 100L);
                        return true;
                    }
                    break;
                case 229:
                    this.weMediaHandler.checkUpdate();
                    return true;
                case 230:
                    {
                        // The observer is read without a null check on args, so this action must
                        // always come with params.
                        WeMediaHandler.IDataObserver observer = (WeMediaHandler.IDataObserver) args.get(ParamKeys.DATA);
                        this.weMediaHandler.addDataObserver(observer);
                        return true;
                    }
                case 231:
                    {
                        com.uc.application.infoflow.model.network.entity.FollowInfo followInfo = (com.uc.application.infoflow.model.network.entity.FollowInfo) args.get(ParamKeys.FOLLOW_INFO);
                        // Sends a follow or unfollow for the given user type and name. The result
                        // goes to WeMediaResponseListener, which holds the FollowInfo.
                        WeMediaResponseListener listener = new WeMediaResponseListener(weMediaHandler, followInfo);
                        int userRole = followInfo.type;
                        String name = followInfo.name;
                        boolean follow = followInfo.follow;
                        ApiParams apiParams = NetworkUtils.nonNullParams(ApiParams.getInstance());
                        com.uc.application.infoflow.model.network.request.FollowRequest request = new com.uc.application.infoflow.model.network.request.FollowRequest(userRole,
                                name, follow, apiParams, listener);
                        RequestQueue.getInstance().submit(request);
                        return true;
                    }
                case 232:
                    {
                        // A missing POSITION counts as -1. Only 0 reschedules the update check: a
                        // parameter of 30 minutes gives 30 × 60 × 1000 = 1800000 ms. The long
                        // multiplication keeps large values from overflowing int.
                        int requestCount = Params.optValue(args, ParamKeys.POSITION,
                                Integer.class, Integer.valueOf(-1));
                        weMediaHandler.setDataChanged(false);
                        if (requestCount == 0) {
                            long delayTime = ParamUtil.getIntParam("info_flow_channel_wemedia_check_update_time") * 60L * 1000L;
                            weMediaHandler.handler.removeMessages(3);
                            weMediaHandler.handler.sendEmptyMessageDelayed(3, delayTime);
                        }
                        return true;
                    }
                case 234:
                    handleWeMediaFollow(args);
                    return true;
                case 235:
                    {
                        // Defaults to channel 10008. Without an article bundle nothing is loaded,
                        // though the break still reports true.
                        long channelId = Params.optValue(args, ParamKeys.CHANNEL_ID,
                                Long.class, Long.valueOf(10008L));
                        com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle bundle = Params.optValue(args,
                                ParamKeys.ARTICLE_BUNDLE, com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle.class, null);
                        if (bundle != null) {
                            InfoFlowChannelArticleModel.getInstance().refreshArticles(channelId, bundle.getName(), true, bundle, new ListUpdateCallback(this));
                            return true;
                        }
                        break;
                    }
                case 266:
                    com.uc.infoflow.business.account.AccountWindowUtils.startAccountLogin(AppContext.getContext());
                    return true;
                case 286:
                    {
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_SHOW_MENU_PANEL;
                        msg.arg1 = 0;
                        messageSender.sendEmptyMessage(MsgIds.MSG_SHOW_MENU_PANEL, 0L);
                        return true;
                    }
                case 295:
                    if (args != null) {
                        int duration = (Integer) args.get(ParamKeys.ANIM_DURATION);
                        int offsetY = (Integer) args.get(ParamKeys.SCROLL_OFFSET);
                        if (this.channelTabsHandler.channelView != null) {
                            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
                            // The scroll distance is the container's current scroll plus the
                            // requested offset: a scroll of 120 and an offset of -40 scrolls the
                            // list by 80 over the given duration.
                            int distance = fragmentView.tabContainer.getScrollY() + offsetY;
                            View currentTabView = fragmentView.getCurrentTabView();
                            if (currentTabView instanceof InfoFlowChannelContentTab) {
                                InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) currentTabView;
                                if (tab.listView != null) {
                                    tab.listView.smoothScrollBy(distance, duration);
                                }
                            }
                        }
                        return true;
                    }
                    break;
                case 317:
                    {
                        messageSender.sendEmptyMessage(MsgIds.MSG_OPEN_SEARCH_WINDOW, 0L);
                        return true;
                    }
                case 330:
                    {
                        // ARGUMENT and FLAG must be present, as Integer and Boolean. They become
                        // arg1 and obj of the posted MSG_TOGGLE_INPUT.
                        int tabIndex = (Integer) args.get(ParamKeys.ARGUMENT);
                        boolean flag = (Boolean) args.get(ParamKeys.FLAG);
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_TOGGLE_INPUT;
                        msg.arg1 = tabIndex;
                        msg.obj = flag;
                        messageSender.sendMessage(msg, 0L);
                        return true;
                    }
                case 331:
                    {
                        messageSender.sendEmptyMessage(MsgIds.MSG_OPEN_USER_CENTER, 0L);
                        com.uc.infoflow.base.stat.user.UserCenterStat.statEntrance(0, 6);
                        return true;
                    }
                case 332:
                    {
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_OPEN_DETAIL;
                        msg.obj = args.get(ParamKeys.DETAIL_DATA);
                        // DETAIL_TYPE must be present, or unboxing throws.
                        msg.arg1 = (Integer) args.get(ParamKeys.DETAIL_TYPE);
                        messageSender.sendMessage(msg, 0L);
                        return true;
                    }
                case 339:
                    if (args != null) {
                        com.uc.application.infoflow.model.bean.channelarticles.VideoAlbum album = (com.uc.application.infoflow.model.bean.channelarticles.VideoAlbum) args.get(ParamKeys.DATA);
                        ((Integer) args.get(ParamKeys.INDEX)).intValue();
                        VideoHandler videoHandler = this.videoHandler;
                        // Albums with no videos open nothing. Otherwise the album model's list is
                        // replaced by this album's videos.
                        if (album != null && album.videos != null && album.videos.size() > 0) {
                            com.uc.application.infoflow.model.articlemodel.VideoAlbumModel albumModel = com.uc.application.infoflow.model.articlemodel.VideoAlbumModel.Holder.getInstance();
                            List videos = album.videos;
                            if (videos != null) {
                                albumModel.videos.clear();
                                albumModel.videos.addAll(videos);
                            }
                            videoHandler.album = album;
                            // The album window is built once, from the album set at that time, and
                            // is pushed only when it is not already on top.
                            if (videoHandler.albumWindow == null) {
                                videoHandler.albumWindow = new com.uc.infoflow.channel.widget.video.album.VideoAlbumWindow(videoHandler.mContext, videoHandler, videoHandler, videoHandler.album);
                            }
                            if (videoHandler.albumWindow != videoHandler.windowManager.getCurrentWindow()) {
                                videoHandler.windowManager.pushWindow(videoHandler.albumWindow, true);
                            }
                            return true;
                        }
                        return true;
                    }
                    break;
                case 340:
                    if (args != null) {
                        // DATA must be an Article. A missing one throws on reading its channel id.
                        Article article = (Article) args.get(ParamKeys.DATA);
                        InfoFlowStatReporter.getInstance().reportClick(article.channelId, article, -1, true);
                        articleHandler.onArticleClick(article.channelId, article, -1, null, false);
                        return true;
                    }
                    break;
                case 342:
                    {
                        InfoFlowStatReporter.getInstance();
                        ChannelArticle channelArticle = (ChannelArticle) args.get(ParamKeys.ARTICLE);
                        if (channelArticle != null) {
                            InfoFlowStatReporter.reportWeMediaExposure(channelArticle, "0");
                        }
                        return true;
                    }
                case 360:
                    if (result != null) {
                        result.put(ParamKeys.DATA, windowManager.getCurrentWindow());
                        return true;
                    }
                    break;
                case 362:
                    if (args != null) {
                        // Same as action 226, but posted asynchronously, with ARGUMENT copied into
                        // arg1 when it is an Integer.
                        Object messageId = args.get(ParamKeys.MESSAGE_ID);
                        if (messageId instanceof Integer) {
                            Message subcommand = Message.obtain();
                            subcommand.what = (Integer) messageId;
                            subcommand.obj = args.get(ParamKeys.MESSAGE_OBJECT);
                            Object argument = args.get(ParamKeys.ARGUMENT);
                            if (argument != null && argument instanceof Integer) {
                                subcommand.arg1 = (Integer) argument;
                            }
                            sendMessage(subcommand);
                        }
                        return true;
                    }
                    break;
                case 369:
                    if (args != null) {
                        String from = (String) args.get(ParamKeys.FROM);
                        String url = (String) args.get(ParamKeys.URL);
                        long channelId = (Long) args.get(ParamKeys.CHANNEL_ID);
                        String itemId = (String) args.get(ParamKeys.ITEM_ID);
                        // A URL opens the article without logging. Without one, a channel built
                        // from the "from" title is entered instead. The topic click is recorded
                        // either way.
                        if (!StringUtils.isEmpty(url)) {
                            openArticle(url, null, -1, from, false);
                        } else {
                            ChannelController controller = ChannelUtils.createChannelFromTitle(from);
                            feedHandler.recordChannelEnter(controller);
                        }
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.statTopicClick("0", itemId, channelId);
                        return true;
                    }
                    break;
                case 384:
                    if (args != null && args.get(ParamKeys.ITEM_ID) instanceof String) {
                        // Loads the audio tracks of ITEM_ID, starting at POSITION or at 0 when
                        // none is given.
                        com.uc.infoflow.business.audios.model.AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel
                                .loadTracks((String) args.get(ParamKeys.ITEM_ID),
                                args.get(ParamKeys.POSITION) instanceof Integer
                                ? ((Integer) args.get(ParamKeys.POSITION)).intValue() : 0, true);
                        return true;
                    }
                    break;
                case 387:
                    {
                        // ARGUMENT chooses the message, MSG_OPEN_WEB_COMMAND by default, and
                        // SUB_COMMAND its arg1, 0 by default. args.get(DATA) is evaluated even
                        // when args is null, so args must not be null.
                        int subCommand = args != null && args.get(ParamKeys.SUB_COMMAND) != null
                                ? ((Integer) args.get(ParamKeys.SUB_COMMAND)).intValue() : 0;
                        int defaultCommand = MsgIds.MSG_OPEN_WEB_COMMAND;
                        sendMessage(args != null && args.get(ParamKeys.ARGUMENT) != null
                                ? ((Integer) args.get(ParamKeys.ARGUMENT)).intValue() : defaultCommand, subCommand, -1,
                                args.get(ParamKeys.DATA));
                        return true;
                    }
                case 419:
                    {
                        sendMessage(MsgIds.MSG_SHARE_ACTION, 0, 0, args);
                        return true;
                    }
                case 444:
                    if (args != null && args.get(ParamKeys.OBJECT) instanceof com.uc.framework.html.model.ArticleItem) {
                        com.uc.framework.html.model.ArticleItem comment = (com.uc.framework.html.model.ArticleItem) args.get(ParamKeys.OBJECT);
                        if (this.channelTabsHandler != null) {
                            // The comment item's lastUpdate field is given the current home
                            // channel id before it is passed on.
                            comment.lastUpdate = this.channelTabsHandler.getCurrentChannelId();
                        }
                        sendMessage(MsgIds.MSG_HTML_PARAMS, 0, 0, comment);
                        return true;
                    }
                    break;
                case 449:
                    if (args != null && args.get(ParamKeys.URL) instanceof String) {
                        // Opens at index 0 without logging. The link stat is sent only when both
                        // the item id and the extra info are strings.
                        openArticle((String) args.get(ParamKeys.URL), null, 0, "", false);
                        if (args.get(ParamKeys.ITEM_ID) instanceof String
                                && args.get(ParamKeys.EXTRA_INFO) instanceof String) {
                            String itemId = (String) args.get(ParamKeys.ITEM_ID);
                            String extraInfo = (String) args.get(ParamKeys.EXTRA_INFO);
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.statLinkClick(itemId, extraInfo);
                        }
                    }
                    return true;
                case 462:
                    {
                        View view = (View) sendMessageSync(MsgIds.MSG_GET_TOOLBAR_VIEW);
                        // result must not be null.
                        result.put(ParamKeys.DATA, view);
                        return true;
                    }
                case 471:
                    {
                        sendMessage(MsgIds.MSG_OPEN_WEB_ACTION, 0, 0, args);
                        return true;
                    }
                case 494:
                    if (args != null && args.get(ParamKeys.LINK_URL) instanceof String) {
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_OPEN_URL;
                        msg.obj = args.get(ParamKeys.LINK_URL);
                        sendMessage(msg);
                        return true;
                    }
                    break;
                case 495:
                    {
                        CardActionData actionData = CardActionData.from(args);
                        // Records the click only. The break still reports true for other item
                        // types.
                        if (actionData != null && actionData.item instanceof Article) {
                            InfoFlowStatReporter.getInstance().reportClick(actionData.channelId, actionData.item, actionData.position, true);
                            return true;
                        }
                        break;
                    }
                case 510:
                    this.channelListHandler.mediaManager.showMenu(args, 1);
                    return true;
                case 511:
                    // Opens a two-item context menu for the image URL, save or share, which
                    // onContextMenuItemClick handles with the URL as data. Without a URL string
                    // nothing opens.
                    if (args != null && args.get(ParamKeys.IMAGE_URL) instanceof String) {
                        String url = (String) args.get(ParamKeys.IMAGE_URL);
                        com.uc.framework.ui.widget.contextmenu.ContextMenuInfo menuInfo = AbstractWindow.getCurrent()
                                .getContextMenuInfo();
                        menuInfo.clear();
                        menuInfo.addItem(ResTools.getUCString(R.string.infoflow_image_popupwindow_save_image), 10055);
                        menuInfo.addItem(ResTools.getUCString(R.string.share_title), 10060);
                        menuInfo.setData(url);
                        AbstractWindow.getCurrent().showContextMenu(this);
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportSavePic(2, 0);
                        return true;
                    }
                    break;
                case 522:
                    this.channelTabsHandler.mediaController.showMenu(args, 0);
                    return true;
                case 529:
                    {
                        QiquManager.getInstance();
                        if (QiquManager.isQiquEnabled()) {
                            // Does something only while qiqu is enabled. Otherwise the break still
                            // reports true.
                            this.qiquController.resumeContent();
                            return true;
                        }
                        break;
                    }
                case 532:
                    if (result != null) {
                        result.put(ParamKeys.DATA, this.qiquController.getContentView());
                        return true;
                    }
                    break;
                case 536:
                    {
                        // The stat reporter gets the current home channel, and a channel-enter
                        // event is reported for it.
                        InfoFlowStatReporter.getInstance().setChannelId(this.channelTabsHandler.getCurrentChannelId());
                        InfoFlowStatReporter.getInstance().reportChannelEnter(this.channelTabsHandler.getCurrentChannelId());
                        return true;
                    }
                case 544:
                    {
                        View view = (View) sendMessageSync(MsgIds.MSG_GET_BOTTOM_BAR_VIEW);
                        result.put(ParamKeys.DATA, view);
                        return true;
                    }
                case 560:
                    if (args != null) {
                        String link = (String) args.get(ParamKeys.LINK);
                        // Only the link matters. The other entries are read and cast, so a wrong
                        // type in any of them throws before the follow is sent.
                        if (args.containsKey(ParamKeys.LINK_TYPE)) {
                            ((Integer) args.get(ParamKeys.LINK_TYPE)).intValue();
                        }
                        if (args.containsKey(ParamKeys.LINK_POSITION)) {
                            ((Integer) args.get(ParamKeys.LINK_POSITION)).intValue();
                        }
                        if (args.containsKey(ParamKeys.CHANNEL_ID)) {
                            ((Long) args.get(ParamKeys.CHANNEL_ID)).longValue();
                        } else if (args.get(ParamKeys.ARTICLE) instanceof ChannelArticle) {
                            ((ChannelArticle) args.get(ParamKeys.ARTICLE))
                                    .getItemType();
                        }
                        if (!TextUtils.isEmpty(link)) {
                            UtilHelper.sendWeMediaTagFollow(link);
                        }
                    }
                    return true;
                case 562:
                    {
                        Article article = (Article) args.get(ParamKeys.TARGET_ARTICLE);
                        // The subscriber shows the article unless its web window is already on
                        // top. true is returned either way.
                        if (article != null && this.articleSubscriber.windowManager.getCurrentWindow() != this.articleSubscriber.webWindow) {
                            this.articleSubscriber.showArticle(article);
                            return true;
                        }
                        return true;
                    }
                case 566:
                    if (args != null && args.get(ParamKeys.ARTICLE) instanceof Article) {
                        Article article = (Article) args.get(ParamKeys.ARTICLE);
                        boolean likeAction = (Boolean) args.get(ParamKeys.ARGUMENT, Boolean.TRUE);
                        String articleId = article.getId();
                        String likeId = article.getInteractInfo().likeId;
                        String recoId = article.getRecoId();
                        // The like or unlike request is sent before local state changes. A like
                        // marks the article locally. An unlike removes it from the role cache's
                        // type-2 map, reloads the related article and records the tap with tag
                        // "4".
                        RequestQueue.getInstance().submit(com.uc.application.infoflow.model.network.request.ArticleLikeRequest.create(null, articleId, likeId, recoId, likeAction));
                        if (article != null) {
                            if (likeAction) {
                                ArticleHandler.likeArticle(article, false);
                                return true;
                            }
                            com.uc.application.infoflow.model.userrole.UserRoleCache roleCache = com.uc.application.infoflow.model.userrole.UserRoleCache.getInstance();
                            String likedId = article.getId();
                            HashMap roles = (HashMap) roleCache.roleMap.get(2);
                            if (roles != null) {
                                roles.remove(likedId);
                            }
                            if (StringUtils.isNotEmpty(article.getSourceInfo().relatedArticleId)) {
                                InfoFlowChannelArticleModel.getInstance();
                                InfoFlowChannelArticleModel.requestSingleArticle(article.getSourceInfo().relatedArticleId);
                            }
                            InfoFlowStatReporter.getInstance().reportClickWithTag(article.channelId, article, 1, false, "4");
                        }
                        return true;
                    }
                    break;
                case 568:
                    if (args != null && args.get(ParamKeys.DATA) instanceof ChannelController) {
                        ChannelController controller = (ChannelController) args.get(ParamKeys.DATA);
                        // Switches the home tabs to the shortcut's channel. There is no return
                        // here, so control runs into the default branch and the action reports
                        // false after switching.
                        openedFromShortcut = controller.fromShortcut;
                        this.channelTabsHandler.switchChannelTab(controller.channelId, false, false, -1);
                    }
                default:
                    return false;
                case 2018:
                    {
                        // The search bar over the Novels channel's list: the novel search, as the
                        // novel pages' own search (action 2017) opens it.
                        messageSender.sendEmptyMessage(MsgIds.MSG_OPEN_NOVEL_SEARCH, 0L);
                        return true;
                    }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Package-private: ArticleRunnable, run while channels are still loading, calls it again with
     * the same data.
     */
    void handleOpenChannel(ChannelController data) {
        // Windows above the main one are closed first, so the channel opens on the main window.
        if (data.closeWindows) {
            windowManager.returnToMainWindow(true);
        }
        // The channel list may still be loading. In that case the open is retried on thread 2
        // after 200 ms, and it keeps retrying through ArticleRunnable until channels exist.
        if (ChannelModel.getInstance().getChannels().size() > 0) {
            dispatchChannelOpen(data);
        } else {
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ArticleRunnable(this, data), 200L);
        }
    }

    /**
     * Chooses where a channel opens. The checks run in order: qiqu panel, audio channel, home
     * tabs, then a separate feed window. A video channel, or 10016, also switches to the video tab
     * first, unless a new window is forced.
     */
    private void dispatchChannelOpen(ChannelController data) {
        if (!data.forceNewWindow && (com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().isVideoChannel(data.channelId) || 10016L == data.channelId)) {
            messageSender.sendEmptyMessage(MsgIds.MSG_SWITCH_TO_VIDEO_TAB, 0L);
            InfoFlowStatReporter.getInstance().reportOpenPage("2");
        }
        // Source type 21 sets both stored flags. The second is the one the startup branch of
        // notify checks before asking the qiqu panel for data.
        if (data.sourceType == 21) {
            KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", true);
            KeyValueStore.setBoolean("88B23648CD7954261111CC127703570C", true);
        }
        QiquManager.getInstance();
        int isQiquChannel;
        if (QiquManager.isQiquChannel(data.channelId)) {
            QiquManager.getInstance();
            if (QiquManager.isQiquEnabled()) {
                isQiquChannel = 1;
            } else {
                isQiquChannel = 0;
            }
        } else {
            isQiquChannel = 0;
        }
        if (isQiquChannel != 0) {
            qiquController.resumeContent();
            this.channelTabsHandler.updateChannelList(ChannelModel.getInstance().getChannels());
        } else if (!data.forceNewWindow && (com.uc.infoflow.business.audios.model.AudioModelHolder.AudioModelHubHolder.getInstance().playModel.findTrackById(String.valueOf(data.channelId)) != null
                || 10143L == data.channelId)) {
            messageSender.sendMessageWithArgs(MsgIds.MSG_OPEN_AUDIO_CHANNEL, 0, 0, Long.valueOf(data.channelId));
        } else if (!data.forceNewWindow && (ChannelModel.getInstance().containsChannel(data.channelId) ? 1
                : StringUtils.equals(data.mode, "multiple")
                && ChannelModel.getInstance().containsSubChannel(data.channelId) ? 1
                : data.channelId == 200L ? 1 : data.articleIndex > 0 ? 1 : 0) != 0) {
            messageSender.sendEmptyMessage(MsgIds.MSG_SWITCH_TO_HOME_TAB, 0L);
            // Channel 10197 opens only when special channels are allowed. The home tab is still
            // selected, and the stats still record the visit.
            if (data.channelId != 10197L || com.uc.base.system.config.SystemConfig.allowSpecialChannel) {
                long channelId = data.channelId;
                int articleIndex = data.articleIndex;
                // A known channel with no article index is a plain tab switch. Anything else goes
                // through reorderChannel, which puts the channel at that tab position and switches to it.
                if (ChannelModel.getInstance().containsChannel(channelId) && articleIndex <= 0) {
                    this.channelTabsHandler.switchChannelTab(channelId, false, true, -1);
                } else {
                    this.channelTabsHandler.reorderChannel(channelId, articleIndex, false, true);
                }
            }
            ThreadManager.post(ThreadManager.THREAD_UI, new WindowDismissTask(this));
            InfoFlowStatReporter.getInstance().reportOpenPage("1");
        } else if (data.channelId != -1L) {
            String channelName = ChannelModel.getInstance().getChannelName(data.channelId);
            data.title = !StringUtils.isNotEmpty(channelName) ? data.title : channelName;
            feedHandler.recordChannelEnter(data);
            InfoFlowStatReporter.getInstance().reportOpenPage("1");
        }
    }

    /**
     * Maps a main tab to the channel it shows. Only 0, 1 and 2 are trusted. Anything else asks the
     * main window for its tab index synchronously, and that answer must be an Integer.
     */
    private long getChannelIdForTab(int tabState) {
        int tabIndex = -1;
        if (tabState == 0 || tabState == 1 || tabState == 2) {
            tabIndex = tabState;
        }
        if (tabIndex < 0) {
            tabIndex = (Integer) messageSender.sendMessageSync(MsgIds.MSG_GET_MAIN_TAB_INDEX);
        }
        long channelId;
        // Tab 2 gives the video panel's channel, or -1 if the panel has not been built. Tab 0
        // gives the home tabs' channel and tab 4 gives 10001. Every other tab, 1 included, gives
        // -1.
        if (tabIndex == 2) {
            channelId = this.channelListHandler.channelTabs != null ? this.channelListHandler.channelTabs.getCurrentChannelId() : -1L;
        } else {
            channelId = tabIndex == 0 ? channelTabsHandler.getCurrentChannelId() : tabIndex == 4 ? 10001L : -1L;
        }
        return channelId;
    }

    @Override
    public void onContextMenuShow() {}

    @Override
    public void onContextMenuHide() {}

    @Override
    public void onContextMenuItemClick(com.uc.framework.ui.widget.contextmenu.ContextMenuItem item, Object data) {
        switch (item.mId) {
            case 10055:
                if (data instanceof String) {
                    String imageUrl = (String) data;
                    ImageSaver.getInstance().saveImageAsync(imageUrl);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSavePic(1, 0);
                }
                break;
            case 10060:
                if (data instanceof String) {
                    String imageUrl = (String) data;
                    ShareImageHelper.getInstance().saveImage(imageUrl, new ShareImageListener(this));
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSavePic(0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the "log" array into LogEvents and submits them in one batch, with the request ids and
     * a host taken from server parameters. A missing or empty array sends nothing, and each
     * element must be a JSON object.
     */
    private static void uploadLogs(JSONObject logData) {
        List logEventList = new ArrayList<>();
        JSONArray jsonArray = logData.optJSONArray("log");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                LogEvent logEvent = new LogEvent();
                logEvent.articleId = data.optString("aid");
                logEvent.time = data.optLong("tm");
                logEvent.channelId = data.optLong("cid");
                logEvent.action = data.optInt("ac");
                logEvent.content = data.optString("content");
                logEvent.downloadType = data.optInt("dl_type");
                logEvent.recoId = data.optString("recoid");
                logEvent.duration = data.optLong("duration");
                logEventList.add(logEvent);
            }
            ApiParams params = new ApiParams();
            // Batches from this path carry the "_enc=" flag parameter with value 31.
            params.addFlagParam("_enc=", 31);
            params.addParam("req_id", logData.optString("req_id"));
            params.addParam("feed_req_id", logData.optString("feed_req_id"));
            params.mHost = UcParamService.getInstance().getUcParam("novel_client_event_host");
            com.uc.application.infoflow.model.network.api.NetworkApi.submitBatch(logEventList, params, null);
        }
    }

    @Override
    public void onChannelItemUpdateFinished(ChannelItem channel) {
        if (this.channelTabsHandler.channelView != null) {
            ChannelPresenter fragmentView = this.channelTabsHandler.channelView;
            if (fragmentView.channelController != null) {
                fragmentView.channelController.updateChannelItem(channel);
            }
        }
    }

    @Override
    public void onChannelArticleDataRecycled(long channelId) {
        InfoFlowResponse response = new InfoFlowResponse();
        response.stateCode = InfoFlowResponse.StateCode.OK;
        response.methodType = InfoFlowNetConstDef.ChannelMethodType.NEW;
        response.articleCount = 0;
        channelTabsHandler.handleChannelResponse(channelId, response);
        channelListHandler.onChannelResponse(channelId, response);
    }
}
