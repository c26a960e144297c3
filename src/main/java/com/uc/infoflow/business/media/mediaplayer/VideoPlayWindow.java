/*
 * Runs the inline video player. A reusable CombMediaPlayer container gets a new MediaPlayerCore
 * for each play request; the request's Bundle is loaded into currentVideo and the shared
 * PlayerCallBackData; VideoRequestManager then fetches the play info. Dispatcher calls arrive in
 * handleMessageSync (play, continue, pause, stop, close, queries) and in handleMessage(Message)
 * (window pause and resume, player library upgrade, history). Numbered actions from the core
 * arrive in handleMessage(int, Params, Params), which drives full screen, episode switching, saved
 * progress and statistics posts. These paths share mediaPlayer, playerView, currentVideo,
 * playState, resumePosition and pausedByWindow. The old core must be reset and released before a
 * new one is built, and loadArguments must run before startPlayback, which reads pageUrl from
 * PlayerCallBackData.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.apollo.Initializer;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.infoflow.business.media.IVideoOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.VideoProgressManager;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.model.VideoItem;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.mediaplayer.player.CombMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.extend.PlayExtendState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IVideoInterruptor;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.StateManager;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.infoflow.business.media.myvideo.VideoRequestManager;
import com.uc.infoflow.business.media.myvideo.history.HistoryItem;
import com.uc.infoflow.business.media.myvideo.history.HistoryRecorder;
import com.uc.infoflow.business.media.myvideo.playcontrol.PlayPolicy;
import com.uc.infoflow.business.media.tracker.PlayTracker;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.HandlerEx;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.weex.WeexPageClient;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as both the observer and the play interruptor of each core it creates, so the core's
 * numbered actions come back into handleMessage(int, Params, Params).
 */
public class VideoPlayWindow extends BaseController implements IObserver,
                                                  IVideoInterruptor
{
    /**
     * Container view created on the first play request and kept across plays; only its playerCore
     * is swapped. It is also the object handed to other handlers as a message's obj and returned
     * to callers of a successful play.
     */
    CombMediaPlayer mediaPlayer;
    /**
     * The current core, or null between releasePlayer and the next play request. Every use below
     * checks it for null first.
     */
    MediaPlayerCore playerView;

    /**
     * Its cached value decides whether showFreeFlowWarningIfNeeded asks about free flow at all;
     * only the values 1 and 2 lead to the query.
     */
    PlayStateTracker playStateTracker = new PlayStateTracker();
    private Context mContext;

    /**
     * Built fresh in requestPlayInfo, with videoId holding the page URL. It is set to null by
     * resetPlayer, so MSG_VIDEO_GET_PLAYER_INFO answers null once a play is reset.
     */
    VideoPlayerInfo playerInfo;

    /**
     * Replaced by loadArguments on each play request and by the play-list item in playEpisode. Its
     * videoId is the key for saved progress in VideoProgressManager.
     */
    VideoItem currentVideo;

    /**
     * Created on the first entry to full screen and reused afterwards; inFullScreen stops
     * enterFullScreen from pushing it a second time.
     */
    FullScreenWindow fullScreenWindow;
    boolean inFullScreen;

    /**
     * Remembers whether the core was playing when MSG_VIDEO_WINDOW_PAUSE arrived, so
     * MSG_VIDEO_WINDOW_RESUME restarts only a video that was running.
     */
    private ResumeState resumeState;

    PlayState playState;

    /**
     * Position read from VideoProgressManager when a play starts, and sought to when action 10012
     * arrives. It is zeroed on the end action, on error, on an episode switch and on close, so a
     * stale position never carries over to another video.
     */
    int resumePosition;

    /**
     * Main-looper handler; its only use is posting the ad-video runnable with a 10 ms delay in
     * startPlayback.
     */
    private HandlerEx logger;

    /**
     * Gate for showFreeFlowWarningIfNeeded; while false, no free-flow query or dialog happens even
     * on a mobile network.
     */
    boolean flowCheckEnabled = true;

    /**
     * The controller registers for APP_FOREGROUND_CHANGED here so that notify() can pause on
     * background and resume on foreground.
     */
    public VideoPlayWindow(ControllerEnvironment context) {
        super(context);
        mContext = context.mContext;
        resumeState = new ResumeState();
        playState = new PlayState();
        logger = new HandlerEx(VideoPlayWindow.class.getName(), Looper.getMainLooper());
        NotificationCenter.getInstance().register(this, NotificationIds.APP_FOREGROUND_CHANGED);
        // One callback is built here and passed to every play-info request in requestPlayInfo.
        playCallback = new FlvResponseCallback(this);
        VideoMigrationUtil.init();
        Initializer.init(mContext);
    }

    /**
     * Uses a new Message rather than one from the pool. It carries the event in arg1 and the
     * container as obj, and is sent synchronously.
     */
    void sendPlayerEvent(int event) {
        Message message = new Message();
        message.what = MsgIds.MSG_VIDEO_PLAYER_EVENT;
        message.arg1 = event;
        message.obj = mediaPlayer;
        sendMessageSync(message);
    }

    /**
     * Shows the free flow warning dialog when the current video may not be played on the free flow.
     * Returns true when the dialog was shown.
     */
    boolean showFreeFlowWarningIfNeeded() {
        // Both a mobile network and the flowCheckEnabled flag are needed before the tracker's
        // cached value is examined at all.
        if (MyVideoUtil.isMobileNetwork() && flowCheckEnabled) {
            PlayStateTracker tracker = playStateTracker;
            if (tracker.getCachedValue() == 1 || tracker.getCachedValue() == 2) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("198B8E2C6427FDAB2F69852B8DACCD8D", currentVideo.getCurrentUrl());
                message.setData(bundle);
                message.what = MsgIds.MSG_IS_FREE_FLOW_VIDEO;
                // The reply is read during this synchronous call, so the message is recycled only
                // after it returns.
                Object result = sendMessageSync(message);
                message.recycle();
                // Only an explicit Boolean false shows the dialog and returns true. Boolean.TRUE,
                // null or any other reply falls through, and then the confirm toast appears only
                // when markFreeStateShown returns true.
                if (result instanceof Boolean && !(Boolean) result) {
                    ConfirmDialog dialog = new ConfirmDialog(AppContext.getContext());
                    dialog.setMessage(ResTools.getUCString(R.string.free_flow_warming))
                            .setButtons(ResTools.getUCString(R.string.not_wifi_video_confirm_to_play_dialog_do_not_play_button_title),
                            ResTools.getUCString(R.string.not_wifi_video_confirm_to_play_dialog_continue_to_play_button_title)).clickListener =
                            new FreeFlowDialogListener(this, dialog);
                    dialog.show();
                    return true;
                }
                if (PlayPolicy.markFreeStateShown()) {
                    ToastManager toastManager = ToastManager.getInstance();
                    toastManager.showToast(Theme.getString(R.string.free_flow_confirm_tips), 1);
                }
            }
        }
        return false;
    }

    /**
     * Posting an empty id to MSG_SET_PLAYING_VIDEO_ID is the same clearing step used by
     * resetPlayer, MSG_VIDEO_CLOSE and the error action.
     */
    void exitFullScreenAndClearVideoId() {
        exitFullScreenIfNeeded();
        postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, "");
    }

    void exitFullScreenMode() {
        mDeviceMgr.exitFullScreenMode();
    }

    /**
     * Takes the full-screen window off the window stack; the player is no longer full screen.
     */
    void leaveFullScreenWindow() {
        if (fullScreenWindow != null) {
            mWindowMgr.removeWindow(fullScreenWindow, false);
        }
        // Cleared even when no window was ever created, which lets enterFullScreen run again.
        inFullScreen = false;
    }

    /**
     * Gives the player back through MSG_ATTACH_VIDEO: to the video list at the given item, or, for
     * -1, to the card it came from.
     */
    void attachToList(int index) {
        Message message = Message.obtain();
        message.what = MsgIds.MSG_ATTACH_VIDEO;
        message.obj = mediaPlayer;
        message.arg1 = index;
        mDispatcher.sendMessageSync(message);
    }

    /**
     * A negative finish type makes resetPlayer skip the end report, because it reports only when
     * finishType >= 0.
     */
    void resetPlayerWithoutStats() {
        resetPlayer(-1);
    }

    /**
     * Handles asynchronous messages: window pause and resume, the player library upgrade result,
     * pause, and adding a history entry.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (MsgIds.MSG_VIDEO_WINDOW_PAUSE == msg.what) {
            if (playerView != null) {
                // Orientation tracking is switched off while the window is paused; the resume
                // branch switches it back on.
                playerView.orientationListener.disable();
                // Recorded before pausing, because afterwards isPlaying() would always read false.
                resumeState.wasPlayingBeforePause = playerView.isPlaying();
                if (playerView.isPlaying()) {
                    playerView.pausePlayback();
                }
            }
        }
        else if (MsgIds.MSG_VIDEO_WINDOW_RESUME == msg.what) {
            if (playerView != null) {
                playerView.orientationListener.enable();
                if (resumeState.wasPlayingBeforePause) {
                    resumePlayback();
                }
            }
        }
        else if (msg.what == MsgIds.MSG_VIDEO_SO_UPGRADE_RESULT) {
            int result = msg.arg1;
            UpgradeModel upgrade = (UpgradeModel) msg.obj;
            VideoSoUpgradeService service = VideoSoUpgradeService.getInstance();
            if (result == 2) {
            } else {
                // The rest runs only when the upgrade model is present and reports a new version:
                // store the md5 list, reset the extract attempt count, record the version, and
                // start a download when one is allowed.
                if (upgrade != null && upgrade.hasNewVersion()) {
                    String downloadUrl = upgrade.downloadUrl;
                    int downloadType = upgrade.downloadType;
                    String packageName = upgrade.productName;
                    String md5 = upgrade.targetFileMd5;
                    String vitamioInfo = upgrade.getExtraValue("extract_md5");
                    VideoSoExtractor extractor = service.extractor;
                    // the md5 is written between "md5:" and ":md5"
                    if(!StringUtils.isEmpty(vitamioInfo) && vitamioInfo.startsWith("md5:")){
                        String extractMd5 = "";
                        // The md5 is taken from the text between "md5:" and ":md5". For example,
                        // "md5:abc:md5" gives startIndex 4, then rightMd5 "abc:md5", then endIndex
                        // 3, then "abc". An empty md5 (endIndex 0) or a missing ":md5" leaves extractMd5
                        // empty, and nothing is written.
                        int startIndex =  vitamioInfo.indexOf("md5:") + "md5:".length();
                        if(startIndex > 0 && startIndex < vitamioInfo.length()){
                            String rightMd5 = vitamioInfo.substring(startIndex, vitamioInfo.length());
                            int endIndex = rightMd5.indexOf(":md5");
                            if(endIndex >0 && endIndex < rightMd5.length()){
                                extractMd5 = rightMd5.substring(0, endIndex);
                            }
                        }
                        if(!StringUtils.isEmpty(extractMd5)){
                            extractor.parseMd5List(extractMd5);
                            boolean isMd5OLogicOpen = !StringUtils.isEmpty(extractMd5);
                            if (isMd5OLogicOpen){
                                try{
                                    Context context1 = AppContext.getContext();
                                    // The path is the data dir string with VitamioMd5 appended.
                                    // The file is created if missing, and then extractMd5 is
                                    // written as its one line.
                                    File file = new File(ContextUtils.getDataDir(context1)+ "VitamioMd5");
                                    if(!file.exists()){
                                        file.createNewFile();
                                    }
                                    FileUtils.writeTextFile(file, new String[] { extractMd5 }, false);
                                }catch (Exception err){
                                    // A failure to write the file is swallowed, so the version and
                                    // download steps below still run.
                                    ExceptionHandler.processSilentException(err);
                                }
                            }
                        }
                    }
                    // Resets the extractor's attempt count for the new version.
                    extractor.extractAttempts = 0;
                    service.version = upgrade.mVersion;
                    // A download needs a non-empty URL and canUpgrade(). A download already in
                    // progress is not restarted, so repeated results never start a second one.
                    if (!StringUtils.isEmpty(downloadUrl) && service.canUpgrade()) {
                        if (!service.isDownloading()) {
                            String zipName = "";
                            // Only a soArch of 20 or more gets the so name "u3player.so"; below
                            // that the name stays empty.
                            if (service.soArch >= 20) {
                                zipName = "u3player.so";
                            }
                            // The downloader's version, reuse flag, arch and so name are copied
                            // from the service before download is called with the URL, type,
                            // product name and md5.
                            VideoSoDownloader downloader = service.downloader;
                            String version = service.version;
                            boolean reuse = service.config.isReuse();
                            int soArch = service.soArch;
                            downloader.version = version;
                            downloader.reuse = reuse;
                            downloader.soArch = soArch;
                            downloader.soName = zipName;
                            service.downloader.download(downloadUrl, downloadType, packageName, md5);
                        }
                    }
                    // The version is stored on every new-version result, whether or not a download
                    // was started.
                    KeyValueStore.setStringValue("447EC9698209622E80A965638A7007D6", service.version);
                }
            }
        }
        else if (msg.what == MsgIds.MSG_VIDEO_PAUSE) {
            // Same pause as the synchronous MSG_VIDEO_PAUSE, for callers that post instead of
            // send.
            pausePlayback();
        } else if (msg.what == MsgIds.MSG_VIDEO_ADD_HISTORY) {
            // peekData gives null when no Bundle was attached, and then no history entry is added.
            // Missing keys become empty strings.
            Bundle extra = msg.peekData();
            if (null != extra) {
                String pageUrl = extra.getString("pageUrl", "");
                String aid = extra.getString("articleId", "");
                String title = extra.getString("title", "");
                HistoryRecorder recorder = HistoryRecorder.Holder.getInstance();
                HistoryItem info = new HistoryItem();
                info.pageUrl = pageUrl;
                info.articleId = aid;
                info.mTitle = title;
                recorder.add(info);
            }
        }
    }

    /**
     * Maps pageFrom "8" to 1 and anything else, null included, to 0. The result becomes the core's
     * mType, which MSG_VIDEO_CONTINUE_PLAY compares to decide whether the current core can be
     * reused.
     */
    private static int getPageFromType(String type) {
        int playerType = 0;

        if ("8".equals(type)) {
            playerType = 1;
        }

        return playerType;
    }

    /**
     * Handles synchronous requests; the returned object is the reply. A successful play returns
     * the container, and a play blocked by the play policy returns null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object handleMessageSync(Message msg) {
        Object result = null;
        if (MsgIds.MSG_VIDEO_PLAY == msg.what) {
            if (msg.obj != null && msg.obj instanceof MediaPlayerManager.VideoPlayParams) {
                MediaPlayerManager.VideoPlayParams arguments = (MediaPlayerManager.VideoPlayParams) msg.obj;
                String videoId = arguments.params.getString("videoId");
                int pageType = getPageFromType(arguments.params.getString("pageFrom"));
                WeexPageClient.VideoClient.VideoCallback videoCallback = arguments.callback;

                // The container is created once and kept; later plays only replace its core.
                if (null == mediaPlayer) {
                    mediaPlayer = new CombMediaPlayer(mContext, this);
                }

                // The finish type of the play being replaced: 4 when the old core had prepared, 0
                // otherwise. resetPlayer reports it as v_finish; for example, switching away from
                // a prepared video reports 4.
                if (null != playerView && MediaPlayerCore.isPrepared()) {
                    playState.finishType = 4;
                } else {
                    playState.finishType = 0;
                }

                // The end report and reset happen only when the container sits in a parent and a
                // core exists. Detach and release below still run either way.
                if (mediaPlayer != null
                        && mediaPlayer.getParent() != null && playerView != null) {
                    resetPlayer(playState.finishType);
                }
                // Detaching and releasing must come before the new core is built. releasePlayer
                // clears the shared listener lists in PlayerCallBackData, StateManager and
                // ContinuePlayManager, so running it later would also drop anything added to them
                // by then. After resetPlayer, playerView is already null and releasePlayer does
                // nothing.
                detachPlayer();
                releasePlayer();
                postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, videoId);

                playerView = new MediaPlayerCore(mContext, pageType, this);
                playerView.observer = this;
                playerView.processCommand(6, null, null);
                // At this point PlayerCallBackData still holds the previous play's showShare;
                // loadArguments syncs again once the new Bundle is read.
                syncPlayerParams();

                playState.finishType = 0;
                playerView.videoCallback = videoCallback;
                mediaPlayer.setPlayerCore(playerView);
                mediaPlayer.setShowType(CombMediaPlayer.ShowType.None);

                loadArguments(arguments.params);

                // The pending video becomes the previous one and the slot is cleared, so each
                // pending entry is consumed by one play.
                MediaPlayerManager.getInstance().previousVideo = MediaPlayerManager.getInstance().pendingVideo;
                MediaPlayerManager.getInstance().pendingVideo = null;

                // The saved progress for this video, or whatever the manager returns when none is
                // stored, is kept until the start action applies it.
                resumePosition = VideoProgressManager.getInstance().getValue(videoId);

                // When the policy blocks autoplay, interruptorPlaying pauses and shows a dialog;
                // nothing is requested and result stays null.
                if (!interruptorPlaying(0)) {
                    startPlayback();
                    result = mediaPlayer;
                }
            }
        } else if (MsgIds.MSG_VIDEO_CONTINUE_PLAY == msg.what) {
            MediaPlayerManager.VideoPlayParams arguments = (MediaPlayerManager.VideoPlayParams) msg.obj;
            final int pageType = getPageFromType(arguments.params.getString("pageFrom"));

            // Falls back to a full new play, by rewriting msg.what and calling this method again,
            // when there is no core, the page type differs from the core's mType, or Apollo is not
            // initialized.
            if (null == playerView || pageType != playerView.mType
                    || !Apollo.isInitialized(AppContext.getContext())) {
                msg.what = MsgIds.MSG_VIDEO_PLAY;
                result = handleMessageSync(msg);
            } else if (msg.obj != null && msg.obj instanceof MediaPlayerManager.VideoPlayParams) {
                Bundle bundle = arguments.params;
                boolean shouldPlay = true;

                // The running play goes on only if the request has the same page URL as
                // currentVideo and the core is prepared. For example, the same URL on a prepared
                // core gives shouldPlay true; another URL gives false, and the old play is
                // stopped.
                if (null == bundle || !isCurrentVideoUrl(bundle.getString("pageUrl"))
                        || !MediaPlayerCore.isPrepared()) {
                    shouldPlay = false;
                }

                if (MediaPlayerCore.isPrepared()) {
                    playState.finishType = 4;
                } else {
                    playState.finishType = 0;
                }

                if (!shouldPlay) {
                    stopPlayback();
                }

                // Reports the end of the previous play with the finish type just chosen.
                // reportPlayEnd then sets finishType back to 0.
                handleMessage(10029, null, null);

                loadArguments(arguments.params);

                MediaPlayerManager.getInstance().previousVideo = MediaPlayerManager.getInstance().pendingVideo;
                MediaPlayerManager.getInstance().pendingVideo = null;

                // currentVideo was rebuilt by loadArguments just above, so this is the requested
                // video's id.
                String videoId = currentVideo.videoId;
                resumePosition = VideoProgressManager.getInstance().getValue(videoId);

                postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, videoId);
                // Clears the blocked flag and makes the reused core and its container visible
                // again.
                playerView.isBlocked = false;
                playerView.containerView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);

                // When the same URL continues, start() resumes the current source with no new
                // request. Otherwise a fresh play-info request is made, still subject to the play
                // policy.
                if (shouldPlay) {
                    playerView.start();
                    result = mediaPlayer;
                } else {
                    if (!interruptorPlaying(0)) {
                        startPlayback();
                        result = mediaPlayer;
                    }
                }
            }
        } else if (MsgIds.MSG_VIDEO_IS_PLAYING == msg.what) {
            // Answers 1 also when the core has started but is not yet playing, and 0 when there is
            // no core. The answer is an Integer, not a Boolean.
            if (null != playerView
                    && (playerView.isPlaying() || playerView.isStarted)) {
                result = 1;
            } else {
                result = 0;
            }
        } else if (MsgIds.MSG_VIDEO_PAUSE == msg.what) {
            pausePlayback();
        } else if (MsgIds.MSG_VIDEO_RESUME == msg.what) {
            resumePlayback();
        } else if (MsgIds.MSG_VIDEO_STOP == msg.what) {
            stopPlayback();
        } else if (MsgIds.MSG_VIDEO_RELEASE == msg.what) {
            releasePlayer();
        } else if (MsgIds.MSG_VIDEO_REMOVE_VIEW == msg.what) {
            removePlayerView();
        } else if (MsgIds.MSG_VIDEO_GET_PLAYER_INFO == msg.what) {
            result = playerInfo;
        } else if (MsgIds.MSG_VIDEO_DRAW_CURRENT_FRAME == msg.what) {
            // The preview rect may be missing, in which case null is passed on. Without a frame
            // listener, or without a core and its video adapter, nothing is drawn.
            if (msg.obj instanceof Params) {
                Params param = (Params) msg.obj;
                if (null != param) {
                    Object rect = param.get(ParamKeys.PREVIEW_RECT);
                    Rect r = null;
                    if (null != rect && rect instanceof Rect) {
                        r = (Rect) rect;
                    }

                    Object callback = param.get(ParamKeys.FRAME_LISTENER);
                    IVideoViewAdapter.OnGetCurrentFrameListener listener = null;
                    if (null != callback && callback instanceof IVideoViewAdapter.OnGetCurrentFrameListener) {
                        listener = (IVideoViewAdapter.OnGetCurrentFrameListener) callback;
                    }

                    if (null != listener && null != playerView
                            && null != playerView.videoViewAdapter) {
                        playerView.videoViewAdapter.drawCurrentPreview(r, listener);
                    }
                }
            }
        } else if (MsgIds.MSG_VIDEO_ENABLE_GESTURE == msg.what) {
            if (msg.obj instanceof Boolean && playerView != null) {
                if ((Boolean)msg.obj) {
                    playerView.orientationListener.enable();
                } else {
                    playerView.orientationListener.disable();
                }
            }
        } else if (MsgIds.MSG_VIDEO_SET_MUTED == msg.what) {
            if (msg.obj instanceof Boolean) {
                // With no core, the muted flag is kept in the shared PlayerCallBackData instead.
                if (playerView != null) playerView.setSilent((Boolean) msg.obj); else PlayerCallBackData.getInstance().silent = (Boolean) msg.obj;
            }
        } else if (MsgIds.MSG_VIDEO_CLOSE == msg.what) {
            // arg1 is the finish type handed to resetPlayer; a negative value closes the player
            // without an end report.
            resetPlayer(msg.arg1);
            detachPlayer();
            postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, "");
            resumePosition = 0;
        } else if (MsgIds.MSG_VIDEO_SET_PAUSED_BY_WINDOW == msg.what) {
            if (msg.obj instanceof Boolean) {
                pausedByWindow = (Boolean) msg.obj;
            }
        } else if (MsgIds.MSG_VIDEO_IS_MUTED == msg.what) {
            if (playerView != null) {
                // With no core, the answer is always true.
                result = MediaPlayerCore.isSilent();
            } else {
                result = true;
            }
        } else if (MsgIds.MSG_VIDEO_SET_SUSPENDED == msg.what) {
            if (msg.obj instanceof Boolean && playerView != null) {
                playerView.isBlocked = (Boolean) msg.obj;
            }
        } else if (MsgIds.MSG_VIDEO_IS_CURRENT_URL == msg.what) {
            // Any obj that is not a String is answered false.
            if (msg.obj instanceof String) {
                result = isCurrentVideoUrl((String) msg.obj);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Handles numbered actions from the core. The first switch does the work whether or not the
     * container exists. The second posts statistics and runs only while mediaPlayer is set. Some
     * actions (10012, 10013, 10017) pass through both.
     */
    @Override
    public boolean handleMessage(int actionType, Params pA, Params pB) {
        boolean ret = false;
        switch (actionType) {
            case 10011: {
                // Saved progress is set to 0, so the next play of this video starts from the
                // beginning.
                VideoProgressManager.getInstance().putValue(currentVideo.videoId, 0);
                PlayerCallBackData.getInstance().dispatchPlayState(10011);
                resumePosition = 0;

                if (null != playerView) {
                    MediaPlayerStateData.DisplayStatus displayStatus = playerView.getDisplayStatus();
                    // In full screen the next episode plays through 10039, which leaves full
                    // screen when there is none. A micro-screen player is kept as it is. Any other
                    // display status resets with finish type 0 and detaches.
                    if (displayStatus == MediaPlayerStateData.DisplayStatus.FullScreen) {
                        handleMessage(10039, null, null);
                    } else if (displayStatus != MediaPlayerStateData.DisplayStatus.MicroScreen) {
                        resetPlayer(0);
                        detachPlayer();
                        // The bound card hears of the end once the player is let go, so that what
                        // it plays next keeps its player (full screen plays the next episode on).
                        MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_COMPLETION, null);
                    }
                    // The completion message is sent whenever a core exists, whatever the display
                    // status.
                    Message message = Message.obtain();
                    message.what = MsgIds.MSG_VIDEO_PLAY_COMPLETED;
                    mDispatcher.sendMessage(message, 0L);
                }
                ret = true;
                break;
            }
            case 10012:
                PlayerCallBackData.getInstance().dispatchPlayState(10012);
                // resultCode 0 is what the play statistics report for a play that started.
                playState.resultCode = 0;
                playState.startTime = System.currentTimeMillis();
                VideoSoUpgradeService.getInstance().onPlayStarted();
                if (mediaPlayer != null) {
                    mediaPlayer.setShowType(CombMediaPlayer.ShowType.Media);
                    mediaPlayer.layoutPlayerCore();
                    // The saved position is applied once, only if it is positive and the core can
                    // seek forward, and is then cleared so later start actions do not seek again.
                    if (resumePosition > 0
                            && playerView != null && playerView.canSeekForward()) {
                        playerView.seeKTo(resumePosition);
                        resumePosition = 0;
                    }
                }
                ret = true;
                break;
            case 10013: {
                VideoProgressManager.getInstance().putValue(currentVideo.videoId, 0);
                // resultCode 3 and the cleared progress apply even when no tips text came with the
                // action.
                playState.resultCode = 3;
                resumePosition = 0;
                String tips = (String) Params.getValue(pA, PlayerParamKeys.TIPS, Object.class, "");

                // Only a non-empty tips text shows the toast, switches the container to its tips
                // view, leaves full screen and clears the playing id.
                if (!TextUtils.isEmpty(tips)) {
                    ToastManager.getInstance().showToast(tips, 1);
                    if (mediaPlayer != null) {
                        mediaPlayer.setShowType(CombMediaPlayer.ShowType.Tips);
                    }
                    exitFullScreenIfNeeded();
                    postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, "");
                }
                ret = true;
                break;
            }
            case 10016:
                postEmptyMessage(MsgIds.MSG_VIDEO_PLAYER_ACTION);
                ret = true;
                break;
            case 10017: {
                // Turning the phone (the core's delayed 10017) enters with the orientation still
                // followed; the full-screen button's entry stops following it until full screen ends.
                if (pA != null && (Boolean) pA.get(PlayerParamKeys.USER_ACTION)) {
                    enterFullScreen(false);
                } else {
                    enterFullScreen(true);
                }
                ContinuePlayManager.getInstance().reset();
                // The continue list is requested synchronously, for the entrance's videoFromType.
                Message message = Message.obtain();
                message.what = MsgIds.MSG_VIDEO_GET_CONTINUE_LIST;
                message.obj = PlayerCallBackData.getInstance().getEntrance().videoFromType;
                Object result = mDispatcher.sendMessageSync(message);
                ContinuePlayManager manager = ContinuePlayManager.getInstance();
                manager.reset();
                if (result != null && result instanceof List) {
                    List list = (List) result;
                    // Each Bundle becomes a VideoItem. currentIndex goes to the item whose pageUrl
                    // equals the current pageUrl or, for items with no pageUrl, whose video URL
                    // equals videoUri. If several match, the last one wins. For example, in a
                    // 3-item list where only item 1 has the current pageUrl, currentIndex becomes
                    // 1.
                    for (int i = 0; i < list.size(); i++) {
                        VideoItem item = new VideoItem();
                        Bundle bundle = (Bundle) list.get(i);
                        item.articleId = bundle.getString("id");
                        item.mTitle = bundle.getString("title");
                        item.pageUrl = bundle.getString("pageUrl");
                        item.mImageUrl = bundle.getString("imgUrl");
                        item.shareUrl = bundle.getString("shareUrl");
                        item.setUrl(bundle.getString("videoUrl"), null);
                        item.type = bundle.getString("type");
                        item.channelId = bundle.getLong("channelId");
                        item.itemType = bundle.getInt("itemType");
                        item.videoId = bundle.getString("videoId");
                        item.recoId = bundle.getString("recoid");
                        item.isWeMedia = bundle.getBoolean("isWeMedia");
                        item.isFollowed = bundle.getBoolean("isFollowed");
                        item.wmHeadUrl = bundle.getString("wmHeadUrl");
                        item.wmId = bundle.getString("wmId");
                        item.wmName = bundle.getString("wmName");
                        item.mediaInfo.mDuration = bundle.getInt("duration");
                        manager.playList.add(item);
                        if (StringUtils.isNotEmpty(item.pageUrl)) {
                            if (item.pageUrl.equals(PlayerCallBackData.getInstance().pageUrl)) {
                                manager.currentIndex = i;
                            }
                        } else if (StringUtils.isNotEmpty(item.getCurrentUrl())
                                && item.getCurrentUrl().equals(PlayerCallBackData.getInstance().videoUri)) {
                            manager.currentIndex = i;
                        }
                    }
                }
                // Listeners are told even when the reply was not a List and the play list stayed
                // empty.
                manager.dispatchPlayListChanged();
                ret = true;
                break;
            }
            case 10018:
                // Exits full screen with the error flag false, unlike exitFullScreenIfNeeded.
                scheduleFullScreenExit(false);
                ret = true;
                break;
            case 10035:
                // A missing index defaults to -1, which playEpisode rejects. A chosen episode
                // reports the previous play with finish type 4.
                playEpisode((Integer) Params.getValue(pA, PlayerParamKeys.EPISODE_INDEX, Object.class, Integer.valueOf(-1)), 4);
                ret = true;
                break;
            case 10036:
                // Next episode with finish type 4, where 10039 below uses 0.
                playNextEpisode(4);
                ret = true;
                break;
            case 10039:
                playNextEpisode(0);
                ret = true;
                break;
            case 10041: {
                // Forwards a Message carried in the DATA key. Nothing is sent when the key is
                // missing.
                Message message = (Message) Params.getValue(pA, PlayerParamKeys.DATA, Object.class, null);
                if (message != null) {
                    sendMessage(message);
                }
                ret = true;
                break;
            }
            case 10046: {
                // Nothing in the tree answers this query, under this id or another: unanswered, it
                // leaves the micro screen's switch button hidden.
                Object isCtrlEnabled = mDispatcher.sendMessageSync(MsgIds.MSG_VIDEO_IS_CTRL_ENABLED);
                // Boolean.TRUE.equals turns a null or non-Boolean reply into false.
                PlayExtendState.getInstance().enabled = Boolean.TRUE.equals(isCtrlEnabled);
                ret = true;
                break;
            }
            case 10048: {
                // Pauses, then announces that the micro screen stopped.
                pausePlayback();
                Message message = Message.obtain();
                message.what = MsgIds.MSG_VIDEO_MICRO_SCREEN_STOPPED;
                mDispatcher.sendMessage(message, 0L);
                ret = true;
                break;
            }
            case 10054: {
                MediaPlayerManager playerManager = MediaPlayerManager.getInstance();
                // The operator is held weakly. Nothing is shared when the reference is absent or
                // already cleared.
                if (playerManager.videoOperatorRef != null && playerManager.videoOperatorRef.get() != null) {
                    ((IVideoOperator) playerManager.videoOperatorRef.get()).share();
                }
                ret = true;
                break;
            }
            case 10056:
                // Lag count for the current play; reportPlayEnd sends it as "lagged".
                playState.lagCount = 0;
                ret = true;
                break;
            case 10057:
                playState.lagCount++;
                ret = true;
                break;
            case 10061: {
                // Both values must be Integers; otherwise nothing is saved or sent.
                if (pA != null && pA.get(PlayerParamKeys.POSITION) instanceof Integer
                        && pA.get(PlayerParamKeys.DURATION) instanceof Integer) {
                    final int curPos = (Integer) pA.get(PlayerParamKeys.POSITION);
                    final int duration = (Integer) pA.get(PlayerParamKeys.DURATION);
                    // Progress is saved on each position update, so a later play of the same video
                    // can resume. The bound card hears of it as its progress (EVENT_VIDEO_UPDATE).
                    VideoProgressManager.getInstance().putValue(currentVideo.videoId, curPos);
                    Params params = Params.obtain()
                            .put(PlayerParamKeys.PROGRESS, curPos)
                            .put(PlayerParamKeys.DURATION, duration)
                            .put(PlayerParamKeys.ARTICLE_ID, PlayerCallBackData.getInstance().getArticleId());
                    Message message = Message.obtain();
                    message.what = MsgIds.MSG_VIDEO_UPDATE;
                    message.obj = params;
                    // The params are read during the synchronous send, so they are recycled only
                    // after it returns.
                    mDispatcher.sendMessageSync(message);
                    params.recycle();
                }
                ret = true;
                break;
            }
            case 10062:
                if (null != pA) {
                    // Forwards the VISIBLE value from pA as the event's data.
                    MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_PLAYER_OBSERVER,
                            pA.get(PlayerParamKeys.VISIBLE));
                }
                ret = true;
                break;
            case 10063:
                MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_RESET_PLAY, null);
                ret = true;
                break;
            case 10064:
                if (null != pA) {
                    MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_VIDEO_VISIBLE,
                            pA.get(PlayerParamKeys.VISIBLE));
                }
                ret = true;
                break;
            case 10065:
                // Flips the stored preference.
                ChannelUtils.setPrefEnabled(!ChannelUtils.isPrefEnabled());
                if (null != playerView) {
                    MediaPlayerCore.reserved();
                }
                ret = true;
                break;
        }

        if (null != mediaPlayer) {
            switch (actionType) {
                case 10001:
                case 10006:
                case 10021:
                case 10026:
                case 10049:
                    // A pause stat is posted only when a core exists and is not playing. v_pause
                    // is 2 for 10049 and 1 for the other four actions.
                    if (null != playerView && !playerView.isPlaying()) {
                        Bundle bundle = new Bundle();
                        if (actionType == 10049) {
                            bundle.putInt("v_pause", 2);
                        } else {
                            bundle.putInt("v_pause", 1);
                        }

                        // scr comes from getScreenState: 1 full screen, 2 floating, 0 otherwise.
                        bundle.putInt("scr", getScreenState());
                        postMessage(MsgIds.MSG_VIDEO_PAUSE_STAT, bundle);
                        new StringBuilder("pause:").append(bundle.getInt("v_pause")).append(
                                " scr:").append(bundle.getInt("scr"));
                    }
                    break;
                case 10009:
                    PlayerCallBackData.getInstance().dispatchPlayState(10009);
                    postEmptyMessage(MsgIds.MSG_VIDEO_PLAY_STARTED);
                    break;
                case 10012:
                case 10013:
                case 10028: {
                    // 10013 first reports the end with the error code from pA, and 10028 with the
                    // stored result code; 10012 reports no end. For 10013 the first switch has
                    // already set resultCode to 3, so the play stat below carries result 3.
                    if (actionType == 10013) {
                        reportPlayEnd((Integer) pA.get(PlayerParamKeys.ERROR_CODE), playState.lagCount);
                    } else if (actionType == 10028) {
                        reportPlayEnd(playState.resultCode, playState.lagCount);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("article_id", PlayerCallBackData.getInstance().getArticleId());
                    bundle.putInt("result", playState.resultCode);
                    bundle.putInt("vps_error_code", playState.vpsErrorCode);
                    bundle.putInt("scr", getScreenState());
                    // network is 0 only when the cached access point name is "wifi"; any other
                    // value, null included, gives 1.
                    bundle.putInt("network", "wifi".equals(NetworkUtil.getAccessPointNameFromCache()) ? 0 : 1);
                    bundle.putString("page_from", PlayerCallBackData.getInstance().pageFrom);
                    bundle.putString("page", PlayerCallBackData.getInstance().pageFrom);
                    bundle.putString("videotype", PlayerCallBackData.getInstance().videoType);
                    bundle.putString("play_op", String.valueOf(PlayerCallBackData.getInstance().playOp));
                    bundle.putInt("ck_num", PlayerCallBackData.getInstance().playCount);
                    bundle.putString("title", PlayerCallBackData.getInstance().mTitle);
                    bundle.putString("album_id", PlayerCallBackData.getInstance().albumId);
                    bundle.putString("album_title", PlayerCallBackData.getInstance().albumTitle);
                    bundle.putBoolean("silent", PlayerCallBackData.getInstance().silent);
                    postMessage(MsgIds.MSG_VIDEO_PLAY_STAT, bundle);

                    new StringBuilder("play result:").append(bundle.getInt("result")).append(
                            ", scr:").append(bundle.getInt("scr")).append(
                            ", network:").append(bundle.getInt("network"));
                    break;
                }
                case 10017:
                    // Only a full-screen entry marked as a user action posts the extra stat, with
                    // function 8.
                    if (pA != null && (Boolean) pA.get(PlayerParamKeys.USER_ACTION)) {
                        Bundle bundle;
                        bundle = new Bundle();
                        bundle.putInt("function", 8);
                        bundle.putInt("scr", getScreenState());
                        postMessage(MsgIds.MSG_VIDEO_EXTRA_STAT, bundle);
                        new StringBuilder("behave function:").append(bundle.getInt("function")).append(
                                " scr:").append(bundle.getInt("scr"));
                    }
                    break;
                case 10029:
                    // Sent internally by resetPlayer, playEpisode and the continue-play path to
                    // report the end of the play being replaced.
                    reportPlayEnd(playState.resultCode, playState.lagCount);
                    break;
                case 10030: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("v_pause", 0);
                    bundle.putInt("scr", getScreenState());
                    postMessage(MsgIds.MSG_VIDEO_PAUSE_STAT, bundle);
                    new StringBuilder("pause:").append(bundle.getInt("v_pause")).append(
                            " scr:").append(bundle.getInt("scr"));
                    // An explicit resume clears pausedByWindow, so coming back to the foreground
                    // does not resume a second time.
                    pausedByWindow = false;
                    break;
                }
                case 10042: {
                    Bundle bundle;
                    bundle = new Bundle();
                    // The function code comes from pA's DATA key, or -1 when it is missing.
                    bundle.putInt("function", (Integer) Params.getValue(pA, PlayerParamKeys.DATA, Object.class, Integer.valueOf(-1)));
                    bundle.putInt("scr", getScreenState());
                    postMessage(MsgIds.MSG_VIDEO_EXTRA_STAT, bundle);
                    new StringBuilder("behave function:").append(bundle.getInt("function")).append(
                            " scr:").append(bundle.getInt("scr"));
                    break;
                }
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Reads pageUrl from PlayerCallBackData, so loadArguments or playEpisode must have set it. An
     * empty URL does nothing.
     */
    final void startPlayback() {
        final String url = PlayerCallBackData.getInstance().pageUrl;

        if (!TextUtils.isEmpty(url)) {
            // Ad videos run through a runnable posted 10 ms later on the main looper. Other videos
            // request play info and show the loading view.
            if (PlayerCallBackData.getInstance().isAdVideo) {
                logger.postDelayed(
                        new AdVideoPlayRunnable(this, url), 10);
            } else {
                requestPlayInfo(url, VideoRequestInfo.FlvRequestInfo.FlvRequestFrom.infoFlowCard);
                mediaPlayer.setShowType(CombMediaPlayer.ShowType.Loading);
            }
        }
    }

    private void playEpisode(int index, int finishType) {
        // Accepts only an index inside the play list that differs from the current one, and only
        // while a core exists.
        if (index >= 0
                && index < ContinuePlayManager.getInstance().getPlayListSize()
                && index != ContinuePlayManager.getInstance().currentIndex && null != playerView) {
            // The old play is paused and reported with the given finish type before the list index
            // moves.
            pausePlayback();
            playState.finishType = finishType;
            handleMessage(10029, null, null);
            resumePosition = 0;

            ContinuePlayManager manager = ContinuePlayManager.getInstance();
            if (index <= manager.playList.size() && index >= 0) {
                manager.currentIndex = index;
                manager.manualSwitch = true;
                VideoItem source = manager.getPlayListItem(manager.currentIndex);
                PlayerCallBackData.getInstance().mTitle = source.mTitle;
                PlayerCallBackData.getInstance().pageUrl = source.pageUrl;
                manager.dispatchPlayListChanged();
            }

            VideoItem episode = ContinuePlayManager.getInstance()
                    .getPlayListItem(index);
            VideoConstant.VideoEntrance entrance = PlayerCallBackData.getInstance().getEntrance();

            if (null != episode) {
                PlayerCallBackData.getInstance().entrance = entrance == null
                        ? VideoConstant.VideoEntrance.create() : entrance;
                PlayerCallBackData.getInstance().articleId = episode.articleId;
                PlayerCallBackData.getInstance().mTitle = episode.mTitle;
                PlayerCallBackData.getInstance().pageUrl = episode.pageUrl;
                PlayerCallBackData.getInstance().weMediaArticleId = episode.wmId;

                // currentVideo now refers to the same object held in the play list, so setting its
                // entrance also changes the list entry.
                currentVideo = episode;
                currentVideo.entrance = PlayerCallBackData.getInstance().getEntrance();
                currentVideo.articleId = episode.articleId;
                currentVideo.type = episode.type;
                currentVideo.pageUrl = episode.pageUrl;
                currentVideo.isWeMedia = episode.isWeMedia;
                currentVideo.wmHeadUrl = episode.wmHeadUrl;
                currentVideo.wmId = episode.wmId;
                currentVideo.wmName = episode.wmName;
                currentVideo.isFollowed = episode.isFollowed;
                syncPlayerParams();
            }

            postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, episode.videoId);
            // videoType is "1" for we-media episodes and "0" otherwise.
            PlayerCallBackData.getInstance().videoType = episode.isWeMedia ? "1" : "0";

            requestPlayInfo(episode.pageUrl, VideoRequestInfo.FlvRequestInfo.FlvRequestFrom.infoFlowDrama);

            int requestType = MsgIds.MSG_VIDEO_EPISODE_CHANGED;
            // The index of the new episode travels in arg1.
            postArgsMessage(requestType, index, -1);
        }
    }

    private void playNextEpisode(int finishType) {
        // For example, currentIndex 2 in a 3-item list gives nextIndex 3, which is not below 3, so
        // full screen is left instead of playing.
        int nextIndex = ContinuePlayManager.getInstance().currentIndex + 1;
        if (nextIndex < ContinuePlayManager.getInstance().getPlayListSize()) {
            playEpisode(nextIndex, finishType);
        } else {
            exitFullScreenIfNeeded();
        }
    }

    private VPSResponseCallback playCallback;
    /**
     * Starts a new play-info request for a page URL. The play tracker is reset and begun each
     * time, and the result always comes back to playCallback.
     */
    private boolean requestPlayInfo(String url,
                                    VideoRequestInfo.FlvRequestInfo.FlvRequestFrom flowCardRequestFrom) {
        PlayTracker.reset();
        PlayTracker.begin();

        playerInfo = new VideoPlayerInfo();
        playerInfo.videoId = url;
        playerInfo.flvRequestFrom = flowCardRequestFrom;
        // resultCode -1 and vpsErrorCode -100 remain until a later step changes them, so a play
        // that ends before it starts reports result -1.
        playState.resultCode = -1;
        playState.vpsErrorCode = -100;

        VideoRequestManager.getInstance()
                .request(VideoRequestInfo.FlvRequestInfo.BussinessType.SELECT_EPISODES,
                        playerInfo, playCallback, playerInfo.flvRequestFrom);
        // Always returns true.
        return true;
    }

    private void syncPlayerParams() {

        if (null != playerView) {
            Params pA = Params.obtain();
            pA.put(PlayerParamKeys.DATA, Boolean.valueOf(PlayerCallBackData.getInstance().showShare));

            // Command 12 carries the showShare flag from PlayerCallBackData in the DATA key; the
            // params are recycled once the call returns.
            playerView.processCommand(12,
                    pA, null);

            pA.recycle();
        }

    }

    /**
     * Removes the container from its parent. MSG_VIDEO_VIEW_REMOVED is posted whenever the
     * container exists, even if it had no parent.
     */
    private void removePlayerView() {
        if (mediaPlayer != null) {
            ViewParent parent = mediaPlayer.getParent();
            if (parent != null) {
                ViewGroup container = (ViewGroup) (parent);
                container.removeView(mediaPlayer);
            }

            postEmptyMessage(MsgIds.MSG_VIDEO_VIEW_REMOVED);
        }
    }

    /**
     * Also takes the core out of the container and drops the container's reference to it. The core
     * itself is not released, which lets enterFullScreen re-parent it.
     */
    final void detachPlayer() {
        removePlayerView();

        if (null != mediaPlayer) {
            if (mediaPlayer.playerCore != null) {
                mediaPlayer.removeView(mediaPlayer.playerCore);
                mediaPlayer.playerCore = null;
            }
        }
    }

    /**
     * Only acts while a core exists. The core is released first, and then, for a finish type of 0
     * or more, the end report runs through 10029. For example, resetPlayer(4) reports v_finish 4,
     * after which reportPlayEnd sets it back to 0. That report is posted only while mediaPlayer is
     * set.
     */
    final void resetPlayer(int finishType) {
        if (playerView != null) {
            releasePlayer();
            if (finishType >= 0) {
                playState.finishType = finishType;
                handleMessage(10029, null, null);
            }
            postMessage(MsgIds.MSG_SET_PLAYING_VIDEO_ID, "");

            playerInfo = null;
        }
    }

    private void enterFullScreen(boolean isNeedShowTitle) {
        // Needs a container and a core, and does nothing if already in full screen. Both must be
        // attached to parents.
        if (mediaPlayer != null && playerView != null && !inFullScreen) {
            if (mediaPlayer.getParent() != null && playerView.getParent() != null) {
                if (null == fullScreenWindow)
                    fullScreenWindow = new FullScreenWindow(mContext, this);

                mDeviceMgr.enterFullScreenMode();
                mWindowMgr.pushWindow(fullScreenWindow, false);

                // The core is taken out of the container before being added to the window, since
                // Android's addView fails for a view that still has a parent.
                detachPlayer();

                AbstractWindow window = fullScreenWindow;
                if (playerView != null) {
                    window.contentLayer.removeAllViews();
                    window.contentLayer.addView(playerView, fullScreenWindow.getContentLayoutParams());
                }

                inFullScreen = true;
                // The flag from action 10017 is passed through unchanged.
                MediaPlayerCore.setSuppressFullScreenTip(isNeedShowTitle);
                Notification notification = Notification.obtain(NotificationIds.VIDEO_FULL_SCREEN_ENTERED);
                notification.data = 1;
                NotificationCenter.getInstance().notify(notification);
                MediaPlayerManager.getInstance().dispatchVideoEvent(MediaPlayerManager.EVENT_ENTER_FULL_SCREEN, null);
            }
        }
    }

    private void scheduleFullScreenExit(boolean isPlayErr) {
        // The exit is posted to the UI thread, so it runs after the current message or action has
        // been handled.
        ThreadManager.post(ThreadManager.THREAD_UI,
                           new ExitFullScreenTask(this, isPlayErr));
    }

    @Override
    public void onWindowStateChange(AbstractWindow window, byte windowState) {
        super.onWindowStateChange(window, windowState);
        switch(windowState) {
            // States 3 and 5 set orientation 7 and state 6 sets 6; other states leave the
            // orientation unchanged.
            case 3:
            case 5:
                mDeviceMgr.setScreenOrientation(7);
                break;
            case 6:
                mDeviceMgr.setScreenOrientation(6);
                break;
            default:
                break;
        }
    }

    @Override
    protected final boolean handleBackKey() {
        // While a core exists, its answer to action 10032 decides whether the back key is
        // consumed.
        return playerView == null ? super.handleBackKey() : playerView.handleMessage(10032, null, null);
    }

    @Override
    public boolean interruptorPlaying(int code) {
        boolean ret = false;

        // When the policy forbids autoplay, the player is paused and the not-wifi dialog is shown;
        // returning true tells the caller not to start.
        if (!PlayPolicy.canAutoPlay()) {
            pausePlayback();
            BaseDialog dlg = PlayPolicy.getNotWifiDialog(mContext);
            dlg.clickListener = new FlowTipDialogListener(this);
            dlg.show();

            ret = true;
        }

        if (!ret) {
            // When autoplay is allowed but the policy asks for confirmation, only a toast appears
            // and playback goes ahead.
            if (PlayPolicy.requiresConfirm()) {
                ToastManager dlg1 = ToastManager.getInstance();
                dlg1.showToast(Theme.getString(R.string.not_wifi_video_keep_play_tips), 1);
            }
        }
        return ret;
    }

    /**
     * Posts the end-of-play statistics for the current video.
     */
    private void reportPlayEnd(int resultCode, int lagCount) {
        Bundle bundle = new Bundle();
        bundle.putString("article_id", PlayerCallBackData.getInstance().getArticleId());
        bundle.putInt("v_finish", playState.finishType);
        bundle.putInt("scr", getScreenState());
        // play_pos is the fraction of the duration reached. For example, seekPos 30000 with
        // mDuration 120000 gives 0.25. A duration of zero or less gives 0 and avoids dividing by
        // zero.
        if (PlayerCallBackData.getInstance().mDuration > 0) {
            bundle.putFloat("play_pos", ((float)PlayerCallBackData.getInstance().seekPos)/PlayerCallBackData.getInstance().mDuration);
        } else {
            bundle.putFloat("play_pos", 0f);
        }
        bundle.putInt("play_tm", PlayerCallBackData.getInstance().seekPos);
        bundle.putInt("result", resultCode);
        bundle.putInt("lagged", lagCount);
        bundle.putString("play_url", PlayerCallBackData.getInstance().pageUrl);
        bundle.putString("page_from", PlayerCallBackData.getInstance().pageFrom);
        bundle.putString("page", PlayerCallBackData.getInstance().pageFrom);
        bundle.putString("videotype", PlayerCallBackData.getInstance().videoType);
        bundle.putString("play_op", String.valueOf(PlayerCallBackData.getInstance().playOp));
        bundle.putString("title", PlayerCallBackData.getInstance().mTitle);
        bundle.putString("album_id", PlayerCallBackData.getInstance().albumId);
        bundle.putString("album_title", PlayerCallBackData.getInstance().albumTitle);
        bundle.putBoolean("silent", PlayerCallBackData.getInstance().silent);
        postMessage(MsgIds.MSG_VIDEO_STOP_STAT, bundle);

        new StringBuilder("end:").append(bundle.getInt("v_finish")).append(
                " scr:").append(bundle.getInt("scr")).append(
                " time:").append(bundle.getInt("play_tm")).append(
                " pos:").append(bundle.getFloat("play_pos"));

        // Sets the finish type back to 0, so the next report uses 0 unless a caller sets another
        // value first.
        playState.finishType = 0;
    }

    private int getScreenState() {
        int screenState = 0;
        if (playerView != null) {
            MediaPlayerStateData.DisplayStatus displayStatus = playerView.getDisplayStatus();
            switch (displayStatus) {
            case FullScreen:
                screenState = 1;
                break;
            default:
                break;
            }
            // Floating mode counts only when the core is not in full screen. With no core the
            // state is always 0.
            if (screenState == 0 && MediaPlayerManager.getInstance().isFloatingMode) {
                screenState = 2;
            }
        }
        return screenState;
    }

    /**
     * Values for the play statistics. resultCode is -1 after a request, 0 on start and 3 on an
     * error action. finishType is the v_finish of the next end report. lagCount is sent as
     * "lagged". vpsErrorCode is set to -100 when a request starts.
     */
    static final class PlayState {
        public int resultCode;
        public int finishType;
        public long startTime;
        public int lagCount;
        public int vpsErrorCode;
    }

    private static final class ResumeState {
        boolean wasPlayingBeforePause = false;
    }

    /**
     * True only while a background pause, or MSG_VIDEO_SET_PAUSED_BY_WINDOW, has paused the video.
     * Explicit pause, stop, resume and release clear it, so returning to the foreground does not
     * restart a video paused some other way.
     */
    private boolean pausedByWindow;

    @Override
    public void notify(Notification event) {
        if (NotificationIds.APP_FOREGROUND_CHANGED == event.id
                && event.data instanceof Boolean) {
            // On foreground, a video paused by going to the background resumes and the mini-screen
            // tip is allowed again. On background, a playing core is paused and marked, and the
            // tip is suppressed.
            if ((Boolean) event.data) {
                if (pausedByWindow) {
                    resumePlayback();
                    pausedByWindow = false;
                }

                MediaPlayerCore.setSuppressMiniScreenTip(false);
            } else {
                if (null != playerView && playerView.isPlaying()) {
                    playerView.pausePlayback();
                    pausedByWindow = true;
                }

                MediaPlayerCore.setSuppressMiniScreenTip(true);
            }
        }
    }

    final void pausePlayback() {
        // Pauses only a playing core; this explicit pause also cancels any pending resume on
        // foreground.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            pausedByWindow = false;
        }
    }

	private void stopPlayback() {
        // Stops through the video adapter and marks the core stopped, after which
        // isCurrentVideoUrl answers false until a new core exists.
        if (playerView != null) {
            if (playerView.videoViewAdapter != null) {
                playerView.videoViewAdapter.stop();
                playerView.isStarted = false;
                playerView.stopped = true;
            }
            pausedByWindow = false;
        }
    }

    final void resumePlayback() {
        // Starts only a core that is not playing. An exception from start() is swallowed, and
        // pausedByWindow then keeps its value.
        if (playerView != null && !playerView.isPlaying()) {
            try {
                playerView.start();
                pausedByWindow = false;
            } catch (Exception e) {
            }
        }
    }

    private void releasePlayer() {
        if (playerView != null) {
            MediaPlayerCore core = playerView;
            // The destroyed flag makes the teardown run once per core; playerView is dropped
            // either way.
            if (!core.destroyed) {
                if (core.videoViewAdapter != null) {
                    core.videoViewAdapter.destroy();
                }
                core.videoViewAdapter = null;
                // Pending progress, hide-controller and progress-update runnables are removed, so
                // none of them runs against the destroyed core.
                core.getPlayerHandler().removeCallbacks(core.progressRunnable);
                core.getPlayerHandler().removeCallbacks(core.hideControllerRunnable);
                core.getPlayerHandler().removeCallbacks(core.progressUpdateRunnable);
                core.observer = null;

                // These listener lists belong to singletons shared across plays; clearing them
                // here lets the next core start with empty lists.
                PlayerCallBackData data = PlayerCallBackData.getInstance();
                data.bufferListeners.clear();
                data.stateListeners.clear();
                data.posListeners.clear();
                data.availableListeners.clear();

                StateManager stateManager = StateManager.getInstance();
                if (stateManager.listenerMap != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) stateManager.listenerMap.entrySet()) {
                        ((List) entry.getValue()).clear();
                    }
                    stateManager.listenerMap.clear();
                }
                ContinuePlayManager.getInstance().playListListeners.clear();

                core.orientationListener.disable();
                core.destroyed = true;
                {
                    NotificationCenter.getInstance().unregister(core, NotificationIds.VIDEO_PLAYER_STATE);
                }
                core.isStarted = false;
                core.stopped = true;
            }

            playerView = null;
            pausedByWindow = false;
        }
    }

    final void exitFullScreenIfNeeded() {
        // Leaves full screen only when the core reports FullScreen, and does so with the error
        // flag true.
        if (null != playerView) {
            MediaPlayerStateData.DisplayStatus displayStatus = playerView.getDisplayStatus();
            if (MediaPlayerStateData.DisplayStatus.FullScreen == displayStatus) {
                this.scheduleFullScreenExit(true);
            }
        }
    }

    private boolean isCurrentVideoUrl(String url) {
        boolean ret = false;

        // True only for a non-empty URL equal to currentVideo's pageUrl while a core exists, is
        // prepared and has not been stopped. For example, the same page URL after stopPlayback
        // gives false.
        if (!TextUtils.isEmpty(url) && null != currentVideo
                && null != playerView && MediaPlayerCore.isPrepared() && !playerView.stopped) {
            String cachedUrl = currentVideo.pageUrl;
            if (!TextUtils.isEmpty(cachedUrl) && cachedUrl.equals(url)) {
                ret = true;
            }
        }
        return ret;
    }

    private void loadArguments(Bundle bundle) {
        // A null Bundle leaves PlayerCallBackData and currentVideo untouched.
        if (null != bundle) {
            //PlayerCallBackData
            PlayerCallBackData.getInstance().showShare = bundle.getBoolean("showShare");
            PlayerCallBackData.getInstance().pageFrom = bundle.getString("pageFrom");
            PlayerCallBackData.getInstance().videoType = bundle.getString("videoType");
            // Missing keys fall back to playOp 2, playCount 0 and full screen enabled.
            PlayerCallBackData.getInstance().playOp = bundle.getInt("playOp",
                    2);
            PlayerCallBackData.getInstance().playCount = bundle.getInt("playCnt", 0);
            PlayerCallBackData.getInstance().enableFullScreen = bundle.getBoolean("enableFullScr", true);
            PlayerCallBackData.getInstance().albumId = bundle.getString("albumId", "");
            PlayerCallBackData.getInstance().albumTitle = bundle.getString("albumTitle", "");
            PlayerCallBackData.getInstance().silent = bundle.getBoolean("slient", false);
            PlayerCallBackData.getInstance().noManipulator = bundle.getBoolean("noManipulator", false);

            //currentVideo
            currentVideo = new VideoItem();
            currentVideo.channelTag = bundle.getString("channelTag", "");
            currentVideo.isWeMedia = bundle.getBoolean("isFromWemedia");
            currentVideo.articleSource = bundle.getString("articleSource", "");
            currentVideo.videoId = bundle.getString("videoId", "");
            currentVideo.displaySettings.isNeedHide = bundle.getBoolean("isNeedHide", false);
            currentVideo.autoPlayPreview = bundle.getBoolean("autoPlayPreview", false);
            // The entrance is replaced only by a VideoEntrance stored in the Bundle. Otherwise
            // PlayerCallBackData keeps its previous entrance and the new currentVideo has none
            // set.
            if (bundle.containsKey("videoEntrance")
                    && bundle.getSerializable("videoEntrance") instanceof VideoConstant.VideoEntrance) {
                VideoConstant.VideoEntrance videoEntrance =
                        (VideoConstant.VideoEntrance) bundle.getSerializable("videoEntrance");
                PlayerCallBackData.getInstance().entrance = videoEntrance;
                currentVideo.entrance = videoEntrance;
            }
            // These values are stored as given, so a missing key sets them to null.
            String pageUrl = bundle.getString("pageUrl");
            String videoUri = bundle.getString("videoUri");
            String title = bundle.getString("title");
            currentVideo.pageUrl = pageUrl;
            currentVideo.mTitle = title;
            PlayerCallBackData.getInstance().pageUrl = pageUrl;
            PlayerCallBackData.getInstance().mTitle = title;
            currentVideo.setUrl(videoUri, null);
            PlayerCallBackData.getInstance().videoUri = videoUri;
            currentVideo.displaySettings.isNeedShowTitle = bundle.getBoolean("isNeedShowTitle", false);
            currentVideo.displaySettings.isNeedVideoList = bundle.getBoolean("isNeedVideoList", false);
            PlayerCallBackData.getInstance().needShowTitle = currentVideo.displaySettings.isNeedShowTitle;
            currentVideo.isAd = bundle.getBoolean("adVideo");
            PlayerCallBackData.getInstance().isAdVideo = currentVideo.isAd;
            currentVideo.weMediaArticleId = bundle.getString("weMediaArticleId");
            PlayerCallBackData.getInstance().weMediaArticleId = currentVideo.weMediaArticleId;
            currentVideo.articleId = bundle.getString("articleId");
            PlayerCallBackData.getInstance().articleId = currentVideo.articleId;
            currentVideo.isWeMedia = bundle.getBoolean("isFromWemedia");
            currentVideo.channelId = bundle.getLong("channelId");
            PlayerCallBackData.getInstance().channelId = currentVideo.channelId;
            
            // Pushes the new showShare value to the core, if one exists.
            syncPlayerParams();
        }
    }
}
