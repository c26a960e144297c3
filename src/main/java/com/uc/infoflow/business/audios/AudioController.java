/*
 * AudioController connects the audio screens to the shared audio models and the player client. The
 * screens are the channel index, the album window, the subscription window, the search window and
 * a floating playing view overlay. Messages and UI actions open windows, start model loads or send
 * player commands. Model results come back through onDataChanged as NotifyItem subclasses, and
 * dispatchItemUpdate routes them to whichever window shows the matching album id. The playing
 * overlay is created lazily by showPlayingView, hidden or shown as other windows change state, and
 * dropped by removePlayingView. When the last audio window leaves the stack, savePlayState writes
 * play progress and history to storage.
 */
package com.uc.infoflow.business.audios;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowChannelArticleDataCallback;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.proxy.ChannelRefProxy;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Event;
import com.uc.framework.database.Column;
import com.uc.framework.netapiwrapper.NetApiRequest;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.anim.interpolator.SmoothInterpolator;
import com.uc.framework.ui.widget.contextmenu.ContextMenuInfo;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.preload.ArticlePreloader;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.albumwindow.AlbumWindow;
import com.uc.infoflow.business.audios.albumwindow.AlbumWindowHeader;
import com.uc.infoflow.business.audios.albumwindow.AlbumWindowHeaderCarousel;
import com.uc.infoflow.business.audios.init.AudioInitRunnable;
import com.uc.infoflow.business.audios.init.AudioInitializer;
import com.uc.infoflow.business.audios.list.AlbumListState;
import com.uc.infoflow.business.audios.model.AudioSubscribeModel;
import com.uc.infoflow.business.audios.model.SubscribeLoadObserver;
import com.uc.infoflow.business.audios.model.AudioModel;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioStore;
import com.uc.infoflow.business.audios.model.SubscribeListObserver;
import com.uc.infoflow.business.audios.model.LoginNotifyCallback;
import com.uc.infoflow.business.audios.model.RecommendCallback;
import com.uc.infoflow.business.audios.model.UnsubscribeTask;
import com.uc.infoflow.business.audios.model.ToggleSubscribeTask;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioEntity;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.AlbumNotify;
import com.uc.infoflow.business.audios.model.notify.AudioNotifyItem;
import com.uc.infoflow.business.audios.model.notify.FooterNotify;
import com.uc.infoflow.business.audios.model.notify.HeaderNotify;
import com.uc.infoflow.business.audios.model.notify.ItemsNotify;
import com.uc.infoflow.business.audios.model.notify.ListNotify;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.audios.model.notify.RequestNotify;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.offline.OfflineCheckCallback;
import com.uc.infoflow.business.audios.offline.OfflineChecker;
import com.uc.infoflow.business.audios.offline.XmlyOfflineListener;
import com.uc.infoflow.business.audios.playing.BottomBarView;
import com.uc.infoflow.business.audios.playing.PlayListUpdateTask;
import com.uc.infoflow.business.audios.playing.PlayingView;
import com.uc.infoflow.business.audios.stats.AudioShareListener;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.business.audios.search.AudioSearchPanel;
import com.uc.infoflow.business.audios.search.AudioSearchWindow;
import com.uc.infoflow.business.audios.xmlylistview.XmlyAdapter;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.controller.ArticleHandler;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The four interfaces give the controller its inputs: article data callbacks for audio channel
 * loads, the context menu listener for the unsubscribe menu, IUiObserver for handleAction, and
 * DataObserver for model notifications.
 */
public final class AudioController extends BaseController implements IInfoFlowChannelArticleDataCallback, IContextMenuListener, IUiObserver, DataObserver {
    /**
     * Every action goes to this handler first, and handleAction runs its own switch only when the
     * handler returns false.
     */
    private ArticleHandler actionHandler;
    /**
     * Created lazily by getChannelWindow. Actions 25, 451, 452 and 492 dereference it directly, so
     * they need the index to have been opened earlier.
     */
    AudioChannelWindow channelWindow;
    /**
     * Holds the time of the last throttled player command from onDataChanged, which allows at most
     * one play or playlist reload per 500 ms.
     */
    private long lastNotifyTime;
    /**
     * Action 424 adds listeners to this checker, and a change to a Wi-Fi network runs its periodic
     * check in notify.
     */
    private final OfflineChecker offlineChecker;
    /**
     * The overlay added to the window manager. It is null before the first showPlayingView and
     * after removePlayingView, so most callers either check it or call showPlayingView first.
     */
    private PlayingView playingView;
    /**
     * Created on first use and then reused, so each showSubscribeWindow pushes the same instance
     * again.
     */
    private SubscribeWindow subscribeWindow;
    /**
     * Built in the constructor, so the search entry points (action 525 and
     * MSG_REFRESH_AUDIO_TOOLBAR) can call it without a null check.
     */
    private AudioSearchWindow toolbarController;
    /**
     * Created on first use and reused. showAlbumWindow resets its header and list state each time
     * before it loads another album.
     */
    private AlbumWindow albumWindow;

    /**
     * Registers as observer on the four hub models, so every notification they post arrives in
     * onDataChanged while this controller lives. It then starts an asynchronous read of stored
     * subscription tracks.
     */
    public AudioController(ControllerEnvironment environment) {
        super(environment);
        AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.addObserver(this);
        AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.addObserver(this);
        AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.addObserver(this);
        AudioModelHolder.AudioModelHubHolder.getInstance().channelModel.addObserver(this);
        this.offlineChecker = new OfflineChecker();
        this.actionHandler = new ArticleHandler(this.mContext, this.mDispatcher, this);
        AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
        SubscribeLoadObserver subscribeLoadObserver = new SubscribeLoadObserver(subscribeModel);
        // "199999" is the id of the subscription album list
        subscribeModel.trackDb.queryAsync(new Column[]{AlbumItemTable.parentId}, new String[]{"199999"}, subscribeLoadObserver);
        // The search window needs the window, device, panel and dialog managers, which
        // BaseController already holds.
        AudioSearchWindow toolbarController = new AudioSearchWindow(this.mContext, this.mWindowMgr, this.mDeviceMgr, this.mPanelManager, this.mDialogManager, this);
        this.toolbarController = toolbarController;
    }

    @Override
    public final void handleMessage(Message message) {
        Audio album = null;
        // For XMLY the channel tracks are reloaded, the overlay is shown, and the push type is set
        // before sendPlayRequest reports arg1 and sends player command 112.
        if (MsgIds.MSG_OPEN_XMLY_AUDIO == message.what) {
            refreshAudioData();
            updatePlayingFromMessage(message);
            this.playingView.setPushType(PlayWindowPushType.XMLY);
            sendPlayRequest(message);
        } else if (MsgIds.MSG_OPEN_AUDIO_PLAYER == message.what) {
            updatePlayingFromMessage(message);
            // The INFOFLOW push type is set only when no audio or audio channel window is in the
            // stack, so an audio session that is already open keeps its push type.
            if (!isAudioWindowShowing()) {
                this.playingView.setPushType(PlayWindowPushType.INFOFLOW);
            }
            // The track to open comes from the object in one of three ways: an AudioTrackBean
            // directly, or a HashMap whose "from" is 1 (a track list) or 4 (a single bean). Every
            // other shape leaves it null.
            AudioTrackBean audioTrackBean;
            if (message.obj instanceof AudioTrackBean) {
                audioTrackBean = (AudioTrackBean) message.obj;
            } else if (message.obj instanceof HashMap) {
                HashMap map = (HashMap) message.obj;
                int from;
                if (map.get("from") != null) {
                    from = (Integer) map.get("from");
                } else {
                    // A missing "from" counts as 0, which matches neither push path, so the track
                    // stays null.
                    from = 0;
                }
                // With from 1, current audio is paused, the whole list becomes the playlist with
                // source 10, and its first AudioTrack becomes the opened track. If the list is
                // empty or a cast throws before the assignment, the track stays null.
                if (from == 1) {
                    audioTrackBean = null;
                    try {
                        ArrayList list = (ArrayList) ((HashMap) message.obj).get("list");
                        if (list != null && list.size() > 0) {
                            AudioPlayerClient.getInstance().pauseAudios();
                            AudioTrack audioTrack = (AudioTrack) list.get(0);
                            AudioPlayerClient.getInstance().setPlaylistFrom(list, 10);
                            audioTrackBean = AudioUtils.trackBeanFromTrack(audioTrack);
                        } else {
                            audioTrackBean = null;
                        }
                    } catch (Exception e) {
                    }
                    // Both push paths record "push" as the window enter type for the log uploader,
                    // even when no track was resolved.
                    LogUploader.LogUploaderHolder.getInstance().windowEnterType = "push";
                } else if (from == 4 && ((HashMap) message.obj).get("audioTrackInfo") instanceof AudioTrackBean) {
                    audioTrackBean = (AudioTrackBean) ((HashMap) message.obj).get("audioTrackInfo");
                    if (audioTrackBean != null) {
                        AudioPlayerClient.getInstance().pauseAudios();
                        ArrayList tracks = new ArrayList<>();
                        tracks.add(audioTrackBean);
                        AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.toAudioTracks(tracks), 20);
                        AudioPlayerClient.getInstance().startPlayback(audioTrackBean.getId(), 20, false);
                    }
                    LogUploader.LogUploaderHolder.getInstance().windowEnterType = "push";
                } else {
                    audioTrackBean = null;
                }
            } else {
                audioTrackBean = null;
            }
            // A resolved track opens the full panel with the bottom bar hidden, and the same bean
            // also updates the bar. With no track, only the overlay shown by
            // updatePlayingFromMessage remains.
            if (audioTrackBean != null) {
                this.playingView.setBottomBarShown(false);
                this.playingView.openTrack(audioTrackBean);
                this.playingView.updateTrack(audioTrackBean);
            }
            // arg2 is stored as the panel's entry source on every player open, whether or not a
            // track was resolved.
            this.playingView.playPanel.enterFrom = message.arg2;
        } else if (MsgIds.MSG_OPEN_AUDIO_ALBUM == message.what) {
            // An album can be requested three ways: Params with ALBUM_ID/ALBUM_TITLE/PLAY_FROM, a
            // HashMap with "album_id", or an AlbumInfo. A non-Integer PLAY_FROM falls back to 0.
            if (message.obj instanceof Params) {
                Params params = (Params) message.obj;
                Audio audio = new Audio();
                audio.setId((String) params.get(ParamKeys.ALBUM_ID));
                audio.setTitle((String) params.get(ParamKeys.ALBUM_TITLE));
                Object from = params.get(ParamKeys.PLAY_FROM);
                // For example, PLAY_FROM given as the string "3" is not an Integer, so the album
                // window opens with from 0.
                showAlbumWindow(from instanceof Integer ? ((Integer) from).intValue() : 0, true, audio);
            } else if (message.obj instanceof HashMap) {
                HashMap map = (HashMap) message.obj;
                if (map != null) {
                    String albumId;
                    // A missing "album_id" becomes an empty string, so the album stays null and no
                    // window opens.
                    if (map.get("album_id") != null) {
                        albumId = (String) map.get("album_id");
                    } else {
                        albumId = "";
                    }
                    if (!StringUtils.isEmpty(albumId)) {
                        album = new Audio();
                        album.setId(albumId);
                    }
                }
                if (album != null) {
                    showAlbumWindow(0, true, album);
                }
            } else if (message.obj instanceof AudioInfo.AlbumInfo) {
                showAlbumWindow(0, true, AudioUtils.albumFromInfo((AudioInfo.AlbumInfo) message.obj));
            }
        } else if (MsgIds.MSG_OPEN_AUDIO_SUBSCRIBE == message.what) {
            updatePlayingFromMessage(message);
            // The album comes either as an Audio or under "subscribe_album" in a HashMap. A null
            // album makes showSubscribeWindow do nothing, but the overlay has already been shown
            // with its bottom bar.
            Audio audio = message.obj instanceof Audio ? (Audio) message.obj : message.obj instanceof HashMap ? (Audio) ((HashMap) message.obj).get("subscribe_album") : null;
            this.playingView.setBottomBarShown(true);
            showSubscribeWindow(true, audio, BaseModel.LoadType.FORCE_NET);
        } else if (MsgIds.MSG_LOAD_AUDIO_SUBSCRIPTIONS == message.what) {
            // Stored subscriptions are loaded first. Then the pending list is posted at once when
            // it has items, and otherwise the pending database is read asynchronously for it.
            AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.loadSubscribes(BaseModel.LoadType.FORCE_LOCAL, true);
            AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
            if (!subscribeModel.pendingList.isEmpty()) {
                subscribeModel.postListResult(NotifyItem.State.LOAD_SUCCESS, subscribeModel.pendingList);
            } else {
                subscribeModel.pendingDb.queryAll(new SubscribeListObserver(subscribeModel));
            }
            // A GET to /1/reco/sub_reco fetches recommended subscriptions, with size -1 and a new
            // random req_id on every call. recommendParser parses the reply and RecommendCallback
            // hands it to the subscribe model.
            AudioApi api = subscribeModel.networkHelper;
            RecommendCallback recommendCallback = new RecommendCallback(subscribeModel);
            AlbumRequest request = new AlbumRequest();
            NetApiRequest apiRequest = request.append("/1/reco/sub_reco").append("?").setIntParam("size", -1)
                    .setStringParam("req_id", UUID.randomUUID().toString());
            apiRequest.mMethod = "GET";
            apiRequest.mParser = api.recommendParser;
            request.build().enqueue(recommendCallback);
        } else if (MsgIds.MSG_OPEN_AUDIO_CHANNEL == message.what) {
            long channelId;
            // A String channel_id in a HashMap goes through Long.parseLong, which throws
            // NumberFormatException for non-numeric text. Any other object shape gives 0, which
            // opens nothing.
            if ((message.obj instanceof HashMap) && (((HashMap) message.obj).get("channel_id") instanceof String)) {
                channelId = Long.parseLong((String) ((HashMap) message.obj).get("channel_id"));
            } else if (message.obj instanceof Long) {
                channelId = (Long) message.obj;
            } else {
                channelId = 0L;
            }
            if (channelId != 0L) {
                refreshAudioData();
                updatePlayingFromMessage(message);
                // The channel is opened 300 ms later on the UI thread, after the track reload and
                // overlay setup above have been started.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new OpenChannelTask(this, channelId), 300L);
            }
        } else if (MsgIds.MSG_REFRESH_AUDIO_TOOLBAR == message.what) {
            this.toolbarController.showSearchWindow();
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (MsgIds.MSG_GET_AUDIO_COLUMN == message.what) {
            // "album_track_column" is one of the FROM values that action 389 maps to a column.
            // "customized_track" is not, so a 389 request that uses it fetches nothing.
            return this.mWindowMgr.getCurrentWindow() instanceof AlbumWindow ? "album_track_column" : "customized_track";
        } else if (message.what == MsgIds.MSG_GET_AUDIO_CHANNEL_WINDOW) {
            // The window is created before the track load and the play request, so the returned
            // reference is never null.
            getChannelWindow();
            AudioModelHolder.AudioModelHubHolder.getInstance().playModel.loadTracks();
            sendPlayRequest(message);
            return this.channelWindow;
        } else {
            return null;
        }
    }

    @Override
    public final void onFirstTimeChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse) {
        UserRoleCache.getInstance().refresh();
    }

    @Override
    public final void onChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse, List list) {
    }

    @Override
    public final void onChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse) {
        if (infoFlowResponse != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportChannelResponse(channelId, infoFlowResponse);
            if (this.channelWindow != null) {
                int tabIndex = this.channelWindow.getChannelIndex(channelId);
                AudioChannelWindow audioChannelWindow = this.channelWindow;
                boolean isCurrentTab = this.channelWindow.getCurrentTab() == tabIndex;
                if (audioChannelWindow.channelView != null) {
                    View tabView = audioChannelWindow.channelView.getContentTabAt(tabIndex);
                    if (tabView instanceof InfoFlowChannelContentTab) {
                        ((InfoFlowChannelContentTab) tabView).handleResponse(isCurrentTab, infoFlowResponse);
                    }
                }
                // Only the current tab schedules ChannelLoadedTask after 500 ms and may seed the
                // player.
                if (this.channelWindow.getCurrentTab() == tabIndex) {
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ChannelLoadedTask(this), 500L);
                    // The player is seeded only while the bottom bar has no audio id, so a track
                    // that is already shown is never replaced by a channel load.
                    if (this.playingView != null && StringUtils.isEmpty(this.playingView.bottomBar.audioId)) {
                        // Take the first audio found in the loaded articles as the current track
                        ChannelRefProxy channelRefProxy = new ChannelRefProxy(channelId);
                        // Scans article positions 0 to 9. For example, if position 0 is not an
                        // Article and position 2 has audios, the first audio of position 2 seeds
                        // the bar and the playlist, and the return ends the scan.
                        for (int i = 0; i < 10; i++) {
                            ChannelArticle article = channelRefProxy.getArticle(i);
                            if (article instanceof Article) {
                                List audios = ((Article) article).getAudioData().audios;
                                if (audios != null && audios.size() > 0) {
                                    AudioTrackBean audioTrackBean = AudioUtils.trackBeanFromArticle((AudioInfo) audios.get(0));
                                    this.playingView.updateTrack(audioTrackBean);
                                    ArrayList tracks = AudioUtils.articleToAudioTracks(audios, article.getId(), String.valueOf(article.getChannelId()));
                                    // The whole article's audio list becomes the playlist with
                                    // source -1. The current track is the first converted track,
                                    // or null when the conversion returns an empty list.
                                    AudioPlayerClient.getInstance().setPlaylistFrom(tracks, -1);
                                    AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.setCurrentTrack(!tracks.isEmpty() ? (AudioTrack) tracks.get(0) : null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params params2) {
        int column = -1;
        // album stays null in every case except 413, so the fallback to it in case 470 is always
        // null.
        Audio album = null;
        // type stays 0 unless action 384 reads a FROM_TYPE. Action 414 uses it as the fallback
        // album type, and the search in 389 uses it as its flag.
        int type = 0;
        if (!this.actionHandler.handleAction(action, params, params2)) {
            switch (action) {
                // Opens an article with zero delay through the dispatcher, after telling the
                // preloader which data is being opened. An empty URL does nothing, and SHOULD_LOG
                // defaults to true as the animation flag.
                case 6:
                    if (params != null) {
                        String url = (String) params.get(ParamKeys.URL, "");
                        Object data = params.get(ParamKeys.DATA);
                        String extraText = (String) params.get(ParamKeys.EXTRA_INFO);
                        // POSITION is unboxed without a check, so a missing POSITION throws here.
                        int windowType = (Integer) params.get(ParamKeys.POSITION);
                        boolean showAnimation = (Boolean) params.get(ParamKeys.SHOULD_LOG, Boolean.valueOf(true));
                        if (!TextUtils.isEmpty(url)) {
                            ArticlePreloader.getInstance();
                            ArticlePreloader.onArticleOpen(data);
                            this.mDispatcher.sendMessageDelayed(MessageFactory.buildArticleWindowMessage(url, data, windowType, extraText, showAnimation), 0L);
                        }
                    }
                    break;
                // First load of an audio channel. The request is sent only when the article model
                // has no articles for that channel, as a NEW refresh tagged with the tab=audio
                // fragment, and results come back to this controller.
                case 17:
                    if (params != null) {
                        long channelId = (Long) params.get(ParamKeys.CHANNEL_ID);
                        int windowType = (Integer) params.get(ParamKeys.SOURCE_TYPE);
                        boolean useCache = (Boolean) params.get(ParamKeys.USE_CACHE, Boolean.valueOf(true));
                        if (InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId) <= 0) {
                            ChannelArticleRequestParam requestParam = new ChannelArticleRequestParam();
                            requestParam.channelId = channelId;
                            requestParam.methodType = InfoFlowNetConstDef.ChannelMethodType.NEW;
                            requestParam.isRefresh = true;
                            requestParam.windowType = windowType;
                            requestParam.addParamFragment("tab=", "audio");
                            InfoFlowChannelArticleModel.getInstance().loadChannelArticles(requestParam, useCache, this);
                        }
                    }
                    break;
                // Refresh or paging request for a channel. The from code is TAG when IS_TAG is
                // true, SPECIALREQUEST when the channel equals the configured special channel, and
                // NOMAL otherwise.
                case 23:
                    if (params != null) {
                        ChannelArticleRequestParam requestParam = new ChannelArticleRequestParam();
                        requestParam.channelId = (Long) params.get(ParamKeys.CHANNEL_ID);
                        requestParam.tag = (String) params.get(ParamKeys.TAG);
                        if (params.get(ParamKeys.IS_TAG) instanceof Boolean
                                && (Boolean) params.get(ParamKeys.IS_TAG)) {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.TAG;
                        } else if (StringUtils.parseLong(UcParamService.getInstance()
                                .getUcParam("infoflow_spcial_request_channel"), 0L) == requestParam.channelId) {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.SPECIALREQUEST;
                        } else {
                            requestParam.fromCode = ChannelArticleRequestParam.FromCode.NOMAL;
                        }
                        if (params.get(ParamKeys.TAG_TYPE) instanceof Integer) {
                            requestParam.tagType = (Integer) params.get(ParamKeys.TAG_TYPE);
                        }
                        if (params.get(ParamKeys.TAG_VALUE) instanceof String) {
                            requestParam.tagValue = (String) params.get(ParamKeys.TAG_VALUE);
                        }
                        // SOURCE_TYPE is unboxed without a check, so it must be present like
                        // IS_REFRESH.
                        requestParam.windowType = (Integer) params.get(ParamKeys.SOURCE_TYPE);
                        // IS_REFRESH is unboxed without a null check, so it must be present.
                        requestParam.methodType = ((Boolean) params.get(ParamKeys.IS_REFRESH)).booleanValue()
                                ? InfoFlowNetConstDef.ChannelMethodType.NEW
                                : InfoFlowNetConstDef.ChannelMethodType.HISTORY;
                        requestParam.isRefresh = (Boolean) params.get(ParamKeys.IS_REFRESH);
                        if (params.get(ParamKeys.COUNT) instanceof Integer) {
                            requestParam.count = (Integer) params.get(ParamKeys.COUNT);
                        }
                        // Pending article stats are flushed before the new request is sent.
                        ArticleStatManager.getInstance().flushWhenIdle();
                        requestParam.addParamFragment("tab=", "audio");
                        InfoFlowChannelArticleModel.getInstance().loadArticles(requestParam, this);
                    }
                    break;
                case 25:
                    // Reloads the articles of the channel window, which must already exist.
                    this.channelWindow.loadChannelArticles();
                    break;
                case 360:
                    // Works as an out-parameter: the caller gets the current window back in
                    // params2 under DATA, and a null params2 gets nothing.
                    if (params2 != null) {
                        params2.put(ParamKeys.DATA, this.mWindowMgr.getCurrentWindow());
                    }
                    break;
                case 362:
                    // Turns action parameters into a Message for this controller: MSG_ID becomes
                    // what and MSG_OBJ becomes obj. A non-Integer MSG_ID sends nothing.
                    if (params != null) {
                        Object msgId = params.get(ParamKeys.MSG_ID);
                        if (msgId instanceof Integer) {
                            Message msg = Message.obtain();
                            msg.what = (Integer) msgId;
                            msg.obj = params.get(ParamKeys.MSG_OBJ);
                            Object arg = params.get(ParamKeys.MSG_ARG);
                            // Only an Integer MSG_ARG is copied into arg1. Any other MSG_ARG
                            // leaves arg1 at 0.
                            if (arg != null && arg instanceof Integer) {
                                msg.arg1 = (Integer) arg;
                            }
                            sendMessage(msg);
                        }
                    }
                    break;
                case 384:
                    // Tracks are loaded only for item ids whose FROM_TYPE is 14 or 2. These are
                    // the page values for which onDataChanged starts the first loaded track. A
                    // missing FROM_TYPE leaves type 0 and breaks without loading.
                    if (params != null && params.get(ParamKeys.ITEM_ID) instanceof String) {
                        if (params.get(ParamKeys.FROM_TYPE) instanceof Integer) {
                            type = (Integer) params.get(ParamKeys.FROM_TYPE);
                        }
                        String extra = params.get(ParamKeys.EXTRA) instanceof String
                                ? (String) params.get(ParamKeys.EXTRA) : "";
                        if (type != 14 && type != 2) {
                            break;
                        }
                        AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.loadTracks((String) params.get(ParamKeys.ITEM_ID), type, AudioUtils.parseExtra(extra));
                    }
                    break;
                case 386:
                    if (params != null) {
                        // OPEN_PLAYER is unboxed without a check. The track is updated only when
                        // the overlay exists, and the visibility is then applied as asked.
                        boolean visible = (Boolean) params.get(ParamKeys.OPEN_PLAYER);
                        Object data = params.get(ParamKeys.AUDIO_ITEM);
                        if (data != null && data instanceof AudioTrackBean && this.playingView != null) {
                            this.playingView.updateTrack((AudioTrackBean) data);
                        }
                        setPlayingVisible(visible);
                    }
                    break;
                case 388:
                    // A track tapped in an album's list plays with the album as the play list
                    // (play type 3, as the album header's play) and opens the play panel.
                    if (params != null && params.get(ParamKeys.KEY_AUDIO_ITEM) instanceof AudioTrackBean) {
                        AudioTrackBean track = (AudioTrackBean) params.get(ParamKeys.KEY_AUDIO_ITEM);
                        AudioPlayerClient.getInstance().play(track.getId(), 3);
                        showPlayingView();
                        this.playingView.setBottomBarShown(false);
                        this.playingView.openTrack(track);
                        this.playingView.updateTrack(track);
                    }
                    break;
                case 389: {
                    // A null REQUEST_FROM means AUTO. The FROM string picks the column: play list
                    // 0, album track 1, subscribe 2, search 3. A missing or unknown FROM requests
                    // nothing.
                    AudioConstDef.RequestFrom defaultFrom = AudioConstDef.RequestFrom.AUTO;
                    AudioConstDef.RequestFrom requestFrom = params.get(ParamKeys.REQUEST_FROM) != null
                            ? (AudioConstDef.RequestFrom) params.get(ParamKeys.REQUEST_FROM) : defaultFrom;
                    String albumId = (String) params.get(ParamKeys.ID);
                    AudioRequestParams audioRequestParams = new AudioRequestParams();
                    audioRequestParams.albumId = albumId;
                    audioRequestParams.requestFrom = requestFrom;
                    if (params.get(ParamKeys.FROM) != null) {
                        switch ((String) params.get(ParamKeys.FROM)) {
                            case "subscribe_column":
                                column = 2;
                                break;
                            case "audio_search":
                                column = 3;
                                break;
                            case "play_list_column":
                                column = 0;
                                break;
                            case "album_track_column":
                                column = 1;
                                break;
                            default:
                                break;
                        }
                        switch (column) {
                            case 0:
                                // Only the play-list column sets position 3. Both track columns
                                // pass whether the album is subscribed along with the fetch.
                                audioRequestParams.position = 3;
                                AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.fetchTracks(audioRequestParams, AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.isSubscribed(albumId));
                                break;
                            case 1:
                                AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.fetchTracks(audioRequestParams, AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.isSubscribed(albumId));
                                break;
                            case 2:
                                // The subscribe column fetches the subscription list instead of an
                                // album's tracks, with the request params built above.
                                AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.fetchSubscribes(audioRequestParams, true);
                                break;
                            case 3: {
                                // The search reruns the stored keyword. On tab 0 the flag is true;
                                // on any other tab it is type != 0, which is false because type is
                                // set only by case 384.
                                if (toolbarController.searchWindow != null) {
                                    AudioModelHolder.AudioModelHubHolder.getInstance().searchModel
                                            .search(toolbarController.searchWindow.getCurrentTab() == 0 ? true : type != 0, AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.keyword);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 411: {
                    // Sends the audio index message with arg1 4 through this controller.
                    Message msg = Message.obtain();
                    msg.what = MsgIds.MSG_OPEN_AUDIO_INDEX;
                    msg.arg1 = 4;
                    sendMessage(msg);
                    break;
                }
                case 413:
                    // The album comes from DATA: an Audio is used as is, while a track bean or
                    // AlbumInfo is converted and also shows the overlay with its bottom bar. Other
                    // data leaves the album null and showAlbumWindow ignores it.
                    if (params != null) {
                        Object data = params.get(ParamKeys.DATA);
                        if (data != null && data instanceof Audio) {
                            album = (Audio) params.get(ParamKeys.DATA);
                        } else if (data instanceof AudioTrackBean) {
                            album = AudioUtils.albumFromTrack((AudioTrackBean) params.get(ParamKeys.DATA));
                            showPlayingView();
                            this.playingView.setBottomBarShown(true);
                        } else if (data instanceof AudioInfo.AlbumInfo) {
                            album = AudioUtils.albumFromInfo((AudioInfo.AlbumInfo) params.get(ParamKeys.DATA));
                            showPlayingView();
                            this.playingView.setBottomBarShown(true);
                        }
                        // A missing ANIMATE means the album window is pushed with animation.
                        showAlbumWindow(0, params.get(ParamKeys.ANIMATE) != null
                                ? ((Boolean) params.get(ParamKeys.ANIMATE)).booleanValue() : true, album);
                    }
                    break;
                case 414:
                    // Subscribing or unsubscribing runs on the work thread. A missing or
                    // non-Integer TYPE falls back to type, which is 0 in this case.
                    if (params != null) {
                        AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
                        Audio audio = (Audio) params.get(ParamKeys.ALBUM);
                        int albumType = params.get(ParamKeys.TYPE) instanceof Integer
                                ? ((Integer) params.get(ParamKeys.TYPE)).intValue() : type;
                        ThreadManager.post(ThreadManager.THREAD_WORK, new ToggleSubscribeTask(subscribeModel, audio, albumType));
                    }
                    break;
                case 415:
                    // Opens the full play panel with the bottom bar hidden, then reloads
                    // subscriptions with the default load type.
                    if (params != null) {
                        showPlayingView();
                        this.playingView.setBottomBarShown(false);
                        AudioTrackBean audioTrackBean;
                        if (params.get(ParamKeys.KEY_AUDIO_ITEM) != null) {
                            audioTrackBean = (AudioTrackBean) params.get(ParamKeys.KEY_AUDIO_ITEM);
                        } else {
                            audioTrackBean = null;
                        }
                        // With no KEY_AUDIO_ITEM, the player's current track is opened instead.
                        AudioTrackBean openedTrack = audioTrackBean == null ? AudioUtils.trackBeanFromTrack(AudioPlayerClient.getInstance().getCurrentAudioTrack()) : audioTrackBean;
                        this.playingView.openTrack(openedTrack);
                        AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.loadSubscribes(BaseModel.LoadType.DEFAULT, true);
                    }
                    break;
                case 416:
                    // Reports an index entry with source 5, then reloads channel tracks and posts
                    // the page-enter message.
                    AudioStats.getInstance();
                    AudioStats.reportIndexEnter(5);
                    refreshAudioData();
                    break;
                case 424:
                    if (params != null) {
                        // The listener is cast without a type check and added to the offline
                        // checker used on network changes.
                        XmlyOfflineListener xmlyOfflineListener = (XmlyOfflineListener) params.get(ParamKeys.OFFLINE_LISTENER);
                        this.offlineChecker.addListener(xmlyOfflineListener);
                    }
                    break;
                case 445:
                    // Hides the play panel, and does nothing when no overlay exists.
                    if (this.playingView != null) {
                        this.playingView.hidePanel();
                    }
                    break;
                case 446:
                    // Collapses the expanded play panel without removing the overlay.
                    if (this.playingView != null) {
                        this.playingView.setPanelExpanded(false);
                    }
                    break;
                case 451: {
                    // The changed channel item is sent to ChannelModel with 0, and the full params
                    // then go to the channel window, which must exist.
                    ChannelItem channelItem = (ChannelItem) params.get(ParamKeys.CHANNEL_ITEM, null);
                    ChannelModel.getInstance().notifyChannelChanged(channelItem, 0);
                    this.channelWindow.onChannelItemUpdate(params);
                    break;
                }
                case 452:
                    // Tells the channel window that channel editing has closed.
                    this.channelWindow.onChannelEditClosed();
                    break;
                case 470:
                    if (params != null) {
                        Object data = params.get(ParamKeys.DATA);
                        // The fallback album is always null here, so without an Audio under DATA
                        // showSubscribeWindow does nothing.
                        Audio audio = data != null && data instanceof Audio
                                ? (Audio) params.get(ParamKeys.DATA)
                                : album;
                        showSubscribeWindow(params.get(ParamKeys.ANIMATE) != null
                                ? ((Boolean) params.get(ParamKeys.ANIMATE)).booleanValue() : true, audio,
                                BaseModel.LoadType.DEFAULT);
                    }
                    break;
                case 471:
                    // Forwards to the MSG_LOAD_AUDIO_SUBSCRIPTIONS branch of handleMessage,
                    // passing params as the object.
                    sendMessageWithArgs(MsgIds.MSG_LOAD_AUDIO_SUBSCRIPTIONS, 0, 0, params);
                    break;
                case 472:
                    // Shows a one-item context menu whose item id 10056 and user data, the album,
                    // are handled in onContextMenuItemClick. DATA is cast to Audio for the stats
                    // title, so it must be an Audio.
                    if (params != null && params.get(ParamKeys.DATA) != null) {
                        ContextMenuInfo contextMenuInfo = AbstractWindow.getContextMenuManager().getContextMenuInfo();
                        contextMenuInfo.clear();
                        contextMenuInfo.setUserData(params.get(ParamKeys.DATA));
                        contextMenuInfo.addItem(Theme.getString(R.string.audio_cancel_subcribe), 10056);
                        AbstractWindow.getContextMenuManager().showContextMenu(this);
                        AudioStats.getInstance();
                        AudioStats.reportManageDelete(0, ((Audio) params.get(ParamKeys.DATA)).getTitle());
                    }
                    break;
                case 490:
                    // Sharing needs both a track and the "audio_share_url" parameter. The link is
                    // that parameter followed by "&track_id=" and the track id, so parameter P and
                    // id t9 give P&track_id=t9.
                    if (params != null) {
                        AudioTrackBean audioTrackBean = (AudioTrackBean) params.get(ParamKeys.TRACK);
                        String ucParam = UcParamService.getInstance().getUcParam("audio_share_url");
                        if (audioTrackBean != null && !StringUtils.isEmpty(ucParam)) {
                            AudioShareListener audioShareListener = new AudioShareListener(audioTrackBean.getId(), audioTrackBean.getAlbumId());
                            String imagePath = SystemUtil.getFilePath(SystemUtil.getShareDir());
                            ShareParams shareParams = ShareParams.obtain();
                            shareParams.mimeType = "image/*";
                            shareParams.mTitle = audioTrackBean.getTitle();
                            shareParams.mContent = audioTrackBean.getIntro();
                            shareParams.url = ucParam + "&track_id=" + audioTrackBean.getId();
                            shareParams.sourceType = 1;
                            shareParams.shareType = 3;
                            shareParams.imagePath = imagePath;
                            shareParams.receiverName = "ShareQRcodeGeneratorReceiver";
                            // The cover image is saved first, and AudioShareImageListener receives
                            // the prepared share params and the share stats listener.
                            ShareImageHelper.getInstance().saveImage(audioTrackBean.getCoverUrl(), new AudioShareImageListener(this, shareParams, audioShareListener));
                        }
                    }
                    break;
                case 492: {
                    // Returns to the first index tab, showing the player's current track in the
                    // overlay with the bottom bar visible.
                    refreshAudioData();
                    Message msg = Message.obtain();
                    msg.obj = AudioUtils.trackBeanFromTrack(AudioPlayerClient.getInstance().getCurrentAudioTrack());
                    updatePlayingFromMessage(msg);
                    this.channelWindow.selectTab(0, true, false, false, -1);
                    if (this.playingView != null) {
                        this.playingView.setBottomBarShown(true);
                    }
                    break;
                }
                case 525:
                    // Opens the search window that the constructor built.
                    this.toolbarController.showSearchWindow();
                    break;
                case 543: {
                    // WINDOW_STATE is unboxed without checks. 1001 opens the player for XMLY and
                    // expands the panel only while playing. 1002 saves state and removes the overlay.
                    int state = (Integer) params.get(ParamKeys.WINDOW_STATE);
                    switch (state) {
                        case 1001: {
                            getChannelWindow();
                            updatePlayingFromMessage(null);
                            this.playingView.setPushType(PlayWindowPushType.XMLY);
                            if (AudioPlayerClient.getInstance().isPlaying()) {
                                this.playingView.setPanelExpanded(true);
                            }
                            break;
                        }
                        case 1002:
                            savePlayState();
                            removePlayingView();
                            break;
                        default:
                            // All other states use the same visibility mapping as
                            // onWindowStateChange, applied only when the top window is not an
                            // audio or audio channel window.
                            if (!isAudioOrChannelWindow(this.mWindowMgr.getTopWindow())) {
                                switch (state) {
                                    case 0:
                                    case 2:
                                        setPlayingVisible(true);
                                        break;
                                    case 3:
                                    case 7:
                                        setPlayingVisible(false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                }
                case 546:
                    // A non-window WINDOW skips the animation entirely.
                    if (params.get(ParamKeys.WINDOW) instanceof AbstractWindow) {
                        // STATE, the window state the search window passes on, must be a Byte here.
                        animatePlayBar((AbstractWindow) params.get(ParamKeys.WINDOW),
                                ((Byte) params.get(ParamKeys.STATE)).byteValue());
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Opens the audio channels (the audio index) showing the given channel, when the channel list
     * holds it.
     */
    final void openChannel(long channelId) {
        // The window is created before the message is sent, so getChannelIndex below has a window
        // to query and the tab is selected on that same instance.
        AudioChannelWindow window = getChannelWindow();
        Message message = Message.obtain();
        message.what = MsgIds.MSG_OPEN_AUDIO_INDEX;
        sendMessage(message);
        window.selectTab(window.getChannelIndex(channelId), true, false, false, -1);
    }

    private AudioChannelWindow getChannelWindow() {
        // One channel window per controller, created on first use and kept afterwards.
        if (this.channelWindow == null) {
            this.channelWindow = new AudioChannelWindow(this.mContext, this);
        }
        return this.channelWindow;
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        // Successful FooterNotify results rebuild the channel index. The list under
        // playModel.tracks is used as the channel list, and nothing is rebuilt when it is empty or
        // the window does not exist yet.
        if (notifyItem instanceof FooterNotify) {
            if (((FooterNotify) notifyItem).state == NotifyItem.State.LOAD_SUCCESS) {
                List channels = AudioModelHolder.AudioModelHubHolder.getInstance().playModel.tracks;
                if (channels != null && channels.size() > 0 && this.channelWindow != null) {
                    // Rebuild the channel window with the loaded channel list
                    AudioChannelWindow audioChannelWindow = this.channelWindow;
                    // Existing views are removed first, so repeated loads do not stack copies. The
                    // bar goes at the top at title height, the pager below it offset by that
                    // height, and then a 1 dp top edge mask at the same offset.
                    audioChannelWindow.removeAllViewsInLayout();
                    audioChannelWindow.channelList = channels;
                    audioChannelWindow.channelAdapter = new InfoFlowChannelBar(audioChannelWindow.getContext(), channels, 0, audioChannelWindow);
                    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ResTools.getDimenInt(R.dimen.infoflow_channel_title_height));
                    audioChannelWindow.addView(audioChannelWindow.channelAdapter, titleParams);
                    audioChannelWindow.channelController = new ChannelPagerAdapter(audioChannelWindow.getContext(), audioChannelWindow, audioChannelWindow, 1002);
                    audioChannelWindow.channelController.setChannelList(channels);
                    audioChannelWindow.channelView = new InfoFlowChannelView(audioChannelWindow.getContext(), audioChannelWindow.channelController, audioChannelWindow);
                    audioChannelWindow.channelView.reset(0);
                    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    contentParams.topMargin = InfoFlowChannelBar.getTitleHeight();
                    audioChannelWindow.addView(audioChannelWindow.channelView, contentParams);
                    EdgeMaskView edgeMaskView = new EdgeMaskView(audioChannelWindow.getContext(), EdgeMaskView.DirectionState.TOP);
                    edgeMaskView.setMaskColorValue(ResTools.getColor("default_gray10"));
                    edgeMaskView.setMaskSize(ResTools.dpToPxI(1.0F), 0);
                    audioChannelWindow.edgeMaskView = edgeMaskView;
                    FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    maskParams.topMargin = InfoFlowChannelBar.getTitleHeight();
                    audioChannelWindow.addView(audioChannelWindow.edgeMaskView, maskParams);
                    // The theme is applied last so every newly built view takes the current
                    // colors.
                    audioChannelWindow.onThemeChange();
                }
            }
        } else if (notifyItem instanceof RequestNotify) {
            // RequestNotify: an error is only passed to the windows. Otherwise pages 14 and 2
            // start the first loaded track, page 18 reloads the playlist, and every other page is
            // dispatched and refreshes the shown track.
            if (notifyItem.state == NotifyItem.State.LOAD_ERROR) {
                dispatchItemUpdate(((RequestNotify) notifyItem).albumId, notifyItem);
            } else {
                int requestType = ((RequestNotify) notifyItem).page;
                if (requestType != 14 && requestType != 2) {
                    if (requestType == 18) {
                        List tracks = AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.getTrackList(((RequestNotify) notifyItem).albumId);
                        // Uses the 500 ms throttle. For example, two page-18 notifies 300 ms apart
                        // reload once, while notifies 600 ms apart reload twice.
                        if (tracks != null && !tracks.isEmpty() && System.currentTimeMillis() - this.lastNotifyTime > 500L) {
                            this.lastNotifyTime = System.currentTimeMillis();
                            AudioPlayerClient.getInstance().reloadPlaylist();
                        }
                    }
                    dispatchItemUpdate(((RequestNotify) notifyItem).albumId, notifyItem);
                    updatePlayingTrack((RequestNotify) notifyItem);
                    AudioStats.getInstance();
                    AudioStats.reportListState((RequestNotify) notifyItem);
                } else {
                    List tracks = AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.getTrackList(((RequestNotify) notifyItem).albumId);
                    // The first track is played with the page as its play type, but only when its
                    // id is non-empty and the throttle allows it.
                    if (tracks != null && !tracks.isEmpty() && System.currentTimeMillis() - this.lastNotifyTime > 500L
                            && StringUtils.isNotEmpty(((AudioTrackBean) tracks.get(0)).getId())) {
                        this.lastNotifyTime = System.currentTimeMillis();
                        AudioPlayerClient.getInstance().play(((AudioTrackBean) tracks.get(0)).getId(), requestType);
                    }
                }
                // Every non-error RequestNotify updates the player's has-more flag from the store
                // for that album.
                AudioPlayerClient.getInstance().setHasMore(AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.hasMoreTracks(((RequestNotify) notifyItem).albumId));
            }
        } else if (notifyItem instanceof ListNotify) {
            updatePlayingTrack((ListNotify) notifyItem);
        } else if (notifyItem instanceof PagedListNotify) {
            // PagedListNotify reports a change to the subscription list. On non-error results the
            // album header and the panel's subscribe state are refreshed and the new total is
            // broadcast.
            if (notifyItem.state != NotifyItem.State.LOAD_ERROR) {
                if (this.albumWindow != null) {
                    this.albumWindow.refreshHeader();
                }
                if (this.playingView != null) {
                    this.playingView.playPanel.refreshSubscribeState();
                }
                PagedListNotify pagedListNotify = (PagedListNotify) notifyItem;
                if (pagedListNotify != null) {
                    // The total travels as the message object of
                    // MSG_AUDIO_SUBSCRIBE_COUNT_CHANGED, with both int arguments 0.
                    this.mDispatcher.sendMessage(MsgIds.MSG_AUDIO_SUBSCRIBE_COUNT_CHANGED, 0, 0, pagedListNotify.total);
                }
            }
            // The subscription list gets this notify even on error, so its view can show the
            // failure.
            dispatchItemUpdate("199999", notifyItem);
        } else if (notifyItem instanceof HeaderNotify) {
            if (this.albumWindow != null) {
                this.albumWindow.refreshHeader();
            }
        } else if (notifyItem instanceof AlbumNotify) {
            if (this.albumWindow != null) {
                this.albumWindow.setAlbum(((AlbumNotify) notifyItem).album);
            }
        } else if ((notifyItem instanceof ItemsNotify) && this.albumWindow != null) {
            // When the first item is the track now playing, the header shows state 2. Otherwise it
            // shows state 1 with that track's title and remembers it for the header's play button.
            AlbumWindow albumWindow = this.albumWindow;
            List items = ((ItemsNotify) notifyItem).items;
            if (albumWindow.albumHeader != null && items != null && items.size() > 0) {
                AlbumWindowHeader albumWindowHeader = albumWindow.albumHeader;
                AudioTrackBean audioTrackBean = (AudioTrackBean) items.get(0);
                if (audioTrackBean != null) {
                    if (AudioPlayerClient.getInstance().isPlaying() && AudioUtils.isPlayingTrack(audioTrackBean)) {
                        albumWindowHeader.updateHeader(2, null);
                    } else {
                        albumWindowHeader.currentTrackBean = audioTrackBean;
                        albumWindowHeader.updateHeader(1, audioTrackBean.getTitle());
                    }
                }
            }
        }
    }

    private void dispatchItemUpdate(String albumId, NotifyItem notifyItem) {
        // Sends a notify to the windows that show the given album, then applies its player and
        // stats side effects. The album window updates only when its album id matches.
        boolean isAlbumShown;
        if (this.albumWindow != null) {
            AlbumWindow albumWindow = this.albumWindow;
            isAlbumShown = StringUtils.equals(albumWindow.album != null ? albumWindow.album.getId() : "", albumId);
            if (isAlbumShown) {
                albumWindow.contentTab.onDataChanged(isAlbumShown, notifyItem);
            }
        } else {
            isAlbumShown = false;
        }
        if (this.subscribeWindow != null) {
            SubscribeWindow subscribeWindow = this.subscribeWindow;
            // For a PagedListNotify the total is used as a change type, and every other notify
            // counts as -1.
            boolean isSubscribeShown = StringUtils.equals(subscribeWindow.album != null ? subscribeWindow.album.getId() : "", albumId);
            int changeType;
            if (notifyItem instanceof PagedListNotify) {
                changeType = ((PagedListNotify) notifyItem).total;
            } else {
                changeType = -1;
            }
            // Change type 5 skips the subscription view. With more than 8 items it updates in
            // place unless the type is 16 or 2; otherwise it fully refreshes. For example, 12
            // items with type 7 update in place, while 5 items refresh fully.
            if (isSubscribeShown && changeType != 5) {
                if (((XmlyAdapter) subscribeWindow.contentTab.adapter).getCount() > 8 && changeType != 16
                        && changeType != 2) {
                    subscribeWindow.contentTab.onDataChanged(isSubscribeShown, notifyItem);
                } else {
                    subscribeWindow.contentTab.refreshAll();
                }
            }
        }
        if (this.playingView != null) {
            PlayingView playingView = this.playingView;
            // A page-3 request loads the playlist from the bar's track when the player has no
            // current URI, or reloads it otherwise. After 200 ms the overlay's playlist view is
            // updated.
            if ((notifyItem instanceof RequestNotify) && ((RequestNotify) notifyItem).page == 3) {
                if (StringUtils.isEmpty(AudioPlayerClient.getInstance().getCurrentUri())) {
                    String id = playingView.bottomBar.audioItem.getId();
                    AudioPlayerClient.getInstance().loadPlaylist(id, -1);
                } else {
                    AudioPlayerClient.getInstance().reloadPlaylist();
                }
                playingView.postDelayed(new PlayListUpdateTask(playingView, notifyItem), 200L);
            }
        }
        // A successful load triggered at the bottom of the shown album's list reloads the playlist
        // and tells the panel that more tracks arrived.
        if (isAlbumShown && notifyItem.state == NotifyItem.State.LOAD_SUCCESS && (notifyItem instanceof RequestNotify) && ((RequestNotify) notifyItem).requestFrom == AudioConstDef.RequestFrom.LISTVIEW_BOTTOM) {
            AudioPlayerClient.getInstance().reloadPlaylist();
            if (this.playingView != null) {
                PlayingView playingView = this.playingView;
                if (notifyItem.state == NotifyItem.State.LOAD_SUCCESS) {
                    playingView.playPanel.onTracksLoaded();
                }
            }
        }
        if ((notifyItem instanceof RequestNotify) && notifyItem.state == NotifyItem.State.LOAD_SUCCESS) {
            RequestNotify requestNotify = (RequestNotify) notifyItem;
            // Album loads are reported only for cached, auto-loaded successes, and successful
            // page-3 loads report a play event.
            if (requestNotify.fromCache && requestNotify.autoLoad) {
                AudioStats.getInstance();
                AudioStats.reportAlbumLoad(requestNotify.pageSize, albumId);
            }
            if (((RequestNotify) notifyItem).page == 3) {
                AudioStats.getInstance().reportPlay(1, (AudioTrack) null);
            }
        }
    }

    private void refreshAudioData() {
        // Reloads channel tracks and posts the page-enter message with no delay.
        AudioModelHolder.AudioModelHubHolder.getInstance().playModel.loadTracks();
        this.mDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_AUDIO_PAGE_ENTER, 0L);
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        super.onWindowExitEvent(animated);
        if (!isAudioWindowShowing()) {
            removePlayingView();
            savePlayState();
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        super.onWindowStateChange(window, state);
        if (!animatePlayBar(window, state) && !isAudioOrChannelWindow(this.mWindowMgr.getTopWindow())) {
            switch (state) {
                case 0:
                case 2:
                    setPlayingVisible(true);
                    break;
                case 3:
                case 7:
                    setPlayingVisible(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true for every audio window that has an overlay, even for states other than 0 and 7,
     * so onWindowStateChange leaves the overlay's visibility alone for those windows.
     */
    private boolean animatePlayBar(AbstractWindow window, byte state) {
        boolean handled = true;
        if (isAudioWindow(window) && this.playingView != null) {
            switch (state) {
                case 0: {
                    BottomBarView bottomBarView = this.playingView.bottomBar;
                    // State 0 slides the bar down by the toolbar height over 300 ms, so a 48 px
                    // toolbar moves it from 0 to 48. A bar that is already at that offset is left
                    // as it is.
                    if (bottomBarView.getTranslationY() != ResTools.getDimenInt(R.dimen.toolbar_height)) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBarView, "translationY",
                                new float[]{0.0f, (float) ResTools.getDimenInt(R.dimen.toolbar_height)});
                        animator.setDuration(300L);
                        animator.setInterpolator(new SmoothInterpolator());
                        animator.start();
                    }
                    break;
                }
                case 7: {
                    BottomBarView bottomBarView = this.playingView.bottomBar;
                    // State 7 slides the bar back up to 0, waiting 500 ms before starting, and
                    // does nothing when the bar is already at 0.
                    if (bottomBarView.getTranslationY() != 0.0f) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBarView, "translationY",
                                new float[]{(float) ResTools.getDimenInt(R.dimen.toolbar_height), 0.0f});
                        animator.setDuration(300L);
                        animator.setStartDelay(500L);
                        animator.setInterpolator(new SmoothInterpolator());
                        animator.start();
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Does nothing without an overlay, and does nothing when the overlay already has the requested
     * visibility.
     */
    private void setPlayingVisible(boolean visible) {
        if (this.playingView != null) {
            if (visible) {
                if (this.playingView.getVisibility() != View.VISIBLE) {
                    PlayingView playingView = this.playingView;
                    // The bottom bar counts as shown only when it is visible and fully opaque
                    // within 0.01, so an alpha of 0.995 counts and 0.9 does not.
                    playingView.setBottomBarShown(playingView.bottomBar.getVisibility() == View.VISIBLE && Math.abs(playingView.bottomBar.getAlpha() - 1.0f) < 0.01);
                    this.playingView.setVisibility(View.VISIBLE);
                }
            } else if (8 != this.playingView.getVisibility()) {
                this.playingView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePlayingTrack(AudioNotifyItem notifyItem) {
        // Works only while the overlay is attached. The player's current track wins when it has a
        // page URL or a smart-play URI.
        if (this.playingView != null && this.playingView.getParent() != null) {
            AudioTrack currentTrack = AudioPlayerClient.getInstance().getCurrentAudioTrack();
            if (currentTrack != null && (currentTrack.getPageUrl() != null || currentTrack.getSmartPlayUri(false) != null)) {
                this.playingView.updateTrack(AudioUtils.trackBeanFromTrack(currentTrack));
            } else if (notifyItem instanceof ListNotify
                    && notifyItem.state == NotifyItem.State.LOAD_SUCCESS) {
                List items = ((ListNotify) notifyItem).items;
                if (items != null && !items.isEmpty()) {
                    AudioTrack audioTrack = AudioUtils.pickTrack(items);
                    this.playingView.updateTrack(AudioUtils.trackBeanFromTrack(audioTrack));
                    List playList = AudioPlayerClient.getInstance().getPlaylist();
                    if (playList == null || playList.isEmpty()) {
                        AudioPlayerClient.getInstance().loadPlaylist(audioTrack.getId(), -1);
                    }
                }
            } else if (StringUtils.isEmpty(this.playingView.bottomBar.audioId) && notifyItem instanceof RequestNotify) {
                List tracks = AudioModelHolder.AudioModelHubHolder.getInstance().audioStore.getTrackList(((RequestNotify) notifyItem).albumId);
                if (tracks != null && tracks.size() > 0) {
                    AudioTrackBean audioTrackBean = (AudioTrackBean) tracks.get(0);
                    this.playingView.updateTrack(audioTrackBean);
                }
            }
        }
    }

    private static boolean isAudioWindow(AbstractWindow window) {
        // These three types count as audio windows; the channel window does not.
        return window instanceof AlbumWindow || window instanceof SubscribeWindow || window instanceof AudioSearchPanel;
    }

    private static boolean isAudioOrChannelWindow(AbstractWindow window) {
        // && binds tighter than ||, so a ChannelWindow counts only when its content is the audio
        // channel window.
        return isAudioWindow(window)
                || window instanceof ChannelWindow && ((ChannelWindow) window).content instanceof AudioChannelWindow;
    }

    private boolean isAudioWindowShowing() {
        // Scans the whole window stack rather than only the top, so one audio window buried under
        // others still counts as showing.
        boolean showing = false;
        for (int i = 0; i < this.mWindowMgr.getWindowCount(); i++) {
            if (isAudioOrChannelWindow(this.mWindowMgr.getWindowAt(i))) {
                showing = true;
                break;
            }
        }
        return showing;
    }

    private static void savePlayState() {
        // Merges the player's float progress into the store's map, truncating the value, so 42.7
        // is stored as 42. The history table is then cleared and fully rewritten from the merged
        // map.
        AudioStore audioStore = AudioModelHolder.AudioModelHubHolder.getInstance().audioStore;
        HashMap progressMap = AudioPlayerClient.getInstance().getProgressList();
        if (progressMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) progressMap.entrySet()) {
                String id = (String) entry.getKey();
                float progress = (Float) entry.getValue();
                AudioEntity audioEntity = new AudioEntity();
                audioEntity.id = id;
                audioEntity.progress = (int) progress;
                audioStore.progressMap.put(id, audioEntity);
            }
            ArrayList entities = AudioUtils.toEntityList(audioStore.progressMap);
            audioStore.historyDb.clear();
            audioStore.historyDb.insertAll(entities);
        }
        AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.save();
        AudioModel audioModel = AudioModelHolder.AudioModelHubHolder.getInstance().audioModel;
        // Non-empty history ids are joined, each followed by "#", so ["a", "", "b"] is stored as
        // "a#b#". An empty history leaves the stored value unchanged.
        if (audioModel.historyIds.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String id : (ArrayList<String>) audioModel.historyIds) {
                if (StringUtils.isNotEmpty(id)) {
                    stringBuilder.append(id).append("#");
                }
            }
            KeyValueStore.setStringValue("DAE252A8C5E270C35D76A99025A2A367", stringBuilder.toString());
        }
    }

    private void removePlayingView() {
        // The panel is hidden before the overlay is removed. Nulling the field makes the next
        // showPlayingView build a new overlay.
        if (this.playingView != null) {
            this.playingView.hidePanel();
            this.mWindowMgr.removeOverlayView(this.playingView);
            this.playingView = null;
        }
    }

    private void showPlayingView() {
        // A new overlay is also built when the old one was detached from the window manager.
        // Visibility is forced to VISIBLE on every call.
        if (this.playingView == null || this.playingView.getParent() == null) {
            this.playingView = new PlayingView(this.mContext, this);
            this.playingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.mWindowMgr.addOverlayView(this.playingView);
        }
        this.playingView.setVisibility(View.VISIBLE);
    }

    private void updatePlayingFromMessage(Message message) {
        showPlayingView();
        // A bean in the message updates the overlay directly. A null message or any other object
        // makes the audio model load the last track instead.
        if (message != null && message.obj != null && message.obj instanceof AudioTrackBean) {
            this.playingView.updateTrack((AudioTrackBean) message.obj);
        } else {
            AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.loadLastTrack();
        }
    }

    private void showAlbumWindow(int from, boolean animate, Audio audio) {
        // A null album does nothing. The window is pushed only when it is not already the current
        // window.
        if (audio != null) {
            if (this.albumWindow == null) {
                this.albumWindow = new AlbumWindow(this.mContext, this, this);
            }
            if (this.albumWindow != this.mWindowMgr.getCurrentWindow()) {
                this.mWindowMgr.pushWindow(this.albumWindow, animate);
            }
            // Reset the album window before loading the new album
            AlbumWindow albumWindow = this.albumWindow;
            // The header, carousel, sort arrow and list position are reset before setAlbum, so the
            // previous album's content and state do not carry over.
            albumWindow.setTitleBarAlpha(0.0f);
            albumWindow.contentTab.setState(XmlyWindowContentTab.States.LOADING);
            albumWindow.titleBarOverlay.titleBar.getTitleView().setVisibility(View.INVISIBLE);
            albumWindow.contentTab.setChannelId("");
            albumWindow.album = null;
            AlbumWindowHeader albumWindowHeader = albumWindow.albumHeader;
            albumWindowHeader.updateHeader(0, ResTools.getUCString(R.string.audio_album_header_playall));
            albumWindowHeader.currentTrackBean = null;
            AlbumWindowHeaderCarousel carousel = albumWindowHeader.carousel;
            AlbumWindowHeaderCarousel.Indicator.getView(carousel.indicator).setVisibility(View.INVISIBLE);
            carousel.pager.setCurrentTab(0);
            albumWindowHeader.sortReversed = false;
            albumWindowHeader.sortArrow.setRotation(0.0f);
            AlbumListState listState = albumWindow.listState;
            listState.lastTrack = null;
            listState.lastPosition = 0;
            this.albumWindow.setAlbum(audio);
            LogUploader.LogUploaderHolder.getInstance().recordEvent(1, "", audio.getId());
            // The album load runs 400 ms later on the UI thread and carries the from value.
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new LoadAlbumTask(this, audio, from), 400L);
        }
    }

    private void showSubscribeWindow(boolean animate, Audio audio, BaseModel.LoadType loadType) {
        // A null album does nothing. Otherwise the window shows its loading state and takes the
        // album's id and title.
        if (audio != null) {
            if (this.subscribeWindow == null) {
                this.subscribeWindow = new SubscribeWindow(this.mContext, this, this);
            }
            if (this.subscribeWindow != this.mWindowMgr.getCurrentWindow()) {
                this.mWindowMgr.pushWindow(this.subscribeWindow, animate);
            }
            SubscribeWindow subscribeWindow = this.subscribeWindow;
            subscribeWindow.contentTab.setState(XmlyWindowContentTab.States.LOADING);
            subscribeWindow.album = null;
            SubscribeWindow currentWindow = this.subscribeWindow;
            // Keep the shown album only if it already has at least the new album's details
            boolean keepCurrent = currentWindow.album != null
                    && (!StringUtils.isEmpty(currentWindow.album.getIntro()) || !StringUtils.isNotEmpty(audio.getIntro()))
                    && !StringUtils.isEmpty(currentWindow.album.getCoverUrl())
                    && (currentWindow.album.getTrackCount() != 0 || audio.getTrackCount() <= 0);
            if (!keepCurrent) {
                currentWindow.album = audio;
                currentWindow.contentTab.setChannelId(audio.getId());
                currentWindow.setTitle(audio.getTitle());
            }
            // Only the subscription list id loads the subscriptions, using the caller's load type
            // with false as the second flag.
            if (StringUtils.equals(audio.getId(), "199999")) {
                AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.loadSubscribes(loadType, false);
            }
        }
    }

    @Override
    public final void notify(Event event) {
        // Every network change reloads channel tracks. On Wi-Fi, the offline check also runs when
        // the stored offline flag (default true) is set and "content_offline_switch" is "1".
        if (event.id == NotificationIds.NOTIFY_NETWORK_STATE_CHANGED) {
            OfflineChecker offlineChecker = this.offlineChecker;
            if (NetworkUtil.isWifiNetwork()) {
                boolean offlineEnabled = KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true);
                boolean switchOn = "1".equals(ParamUtil.getParam("content_offline_switch"));
                if (!(offlineEnabled && switchOn)) {
                    // The DEBUG toasts only report why the check was skipped.
                    if (offlineChecker.DEBUG) {
                        ToastManager.getInstance().showToast("\u79bb\u7ebf\u4e0b\u8f7d\u5173\u95ed", 0);
                    }
                } else {
                    boolean checkDue;
                    // The stamp is updated before the request is sent. For example, if the last
                    // stamp is T, the check runs only once the current time is more than T plus
                    // the interval.
                    if (System.currentTimeMillis() - KeyValueStore.getLongValue(offlineChecker.lastCheckKey) > offlineChecker.checkInterval) {
                        KeyValueStore.setLongValue(offlineChecker.lastCheckKey, System.currentTimeMillis());
                        checkDue = true;
                    } else {
                        checkDue = false;
                    }
                    if (!checkDue) {
                        if (offlineChecker.DEBUG) {
                            ToastManager.getInstance()
                                    .showToast("\u672a\u52302\u5c0f\u65f6\u79bb\u7ebf\u68c0\u67e5\u95f4\u9694", 0);
                        }
                    } else {
                        // The check requests a fixed album with fixed arguments and passes the
                        // reply to OfflineCheckCallback.
                        offlineChecker.networkClient.requestAlbumAudios("176", 1L, true, 5, new OfflineCheckCallback(offlineChecker));
                    }
                }
            }
            AudioModelHolder.AudioModelHubHolder.getInstance().playModel.loadTracks();
        } else if (event.id == NotificationIds.NOTIFY_ACCOUNT_STATE_CHANGED) {
            Bundle bundle = (Bundle) event.extra;
            if (bundle != null) {
                int status = bundle.getInt("status");
                // After account status 101 or 105, unless the stored flag (default false) is set,
                // an empty JSON body is POSTed to /1/sub/login_notify and LoginNotifyCallback
                // receives the reply.
                if (status == 101 || status == 105) {
                    AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
                    if (!KeyValueStore.getBoolean("F204287E125442602AD066F1D58460FA", false)) {
                        AudioApi api = subscribeModel.networkHelper;
                        LoginNotifyCallback loginNotifyCallback = new LoginNotifyCallback(subscribeModel);
                        String body = new String("{}");
                        AlbumRequest request = new AlbumRequest();
                        NetApiRequest apiRequest = request.append("/1/sub/login_notify").append("?");
                        apiRequest.mMethod = "POST";
                        apiRequest.mBody = body.getBytes();
                        apiRequest.mParser = api.loginNotifyParser;
                        request.build().enqueue(loginNotifyCallback);
                    }
                }
            }
        } else if (event.id == NotificationIds.NOTIFY_AFTER_STARTUP) {
            AudioInitializer initializer = AudioInitializer.Holder.getInstance();
            // Audio initialization runs on the work thread after startup, off the UI thread.
            ThreadManager.post(ThreadManager.THREAD_WORK, new AudioInitRunnable(initializer));
        } else if (event.id == NotificationIds.NOTIFY_SAVE_STATE) {
            // Saving state only saves the audio model, not the play progress.
            AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.save();
        }
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object userData) {
        // Handles the unsubscribe item from action 472. The album is removed locally from both the
        // subscribed and pending lists, then unfollowed on the server and removed from the
        // database on an executor.
        if (10056 == contextMenuItem.mId && (userData instanceof Audio)) {
            AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
            Audio audio = (Audio) userData;
            if (audio != null
                    && subscribeModel.findSubscribeById(audio.getId()) != null) {
                AudioSubscribeModel.removeById(audio.getId(), subscribeModel.subscribedAlbums);
                AudioSubscribeModel.removeById(audio.getId(), subscribeModel.pendingList);
                AudioStats.getInstance();
                AudioStats.reportAlbumFollow(false, audio.getTitle(), 4);
                subscribeModel.networkHelper.unfollowAlbum(String.valueOf(audio.getId()), subscribeModel.createNetObserver(false, -1));
                ThreadManager.execute(new UnsubscribeTask(subscribeModel, audio));
            }
            // The subscription view is refreshed even when the album was not found among the
            // subscriptions.
            dispatchItemUpdate("199999", new PagedListNotify(NotifyItem.State.LOAD_SUCCESS));
            AudioStats.getInstance();
            AudioStats.reportManageDelete(1, ((Audio) userData).getTitle());
        }
    }

    private static void sendPlayRequest(Message message) {
        // Reports arg1 as the index entry source when a message is given. Command 112 carries 0
        // when "jump_bussiness_part" is "0", and 1 for any other value, including a missing one.
        if (message != null) {
            AudioStats.getInstance();
            AudioStats.reportIndexEnter(message.arg1);
        }
        String ucParam = UcParamService.getInstance().getUcParam("jump_bussiness_part");
        AudioPlayerClient.getInstance().sendCommand(112, StringUtils.equals(ucParam, "0") ? 0 : 1, "", null);
        AudioModel audioModel = AudioModelHolder.AudioModelHubHolder.getInstance().audioModel;
        // Loads the play history after the command is sent.
        audioModel.loadHistory();
    }

    /**
     * XMLY is set when XMLY audio opens or on window state 1001, and INFOFLOW when the player
     * opens with no audio window showing.
     */
    public enum PlayWindowPushType {
        XMLY,
        INFOFLOW
    }
}
