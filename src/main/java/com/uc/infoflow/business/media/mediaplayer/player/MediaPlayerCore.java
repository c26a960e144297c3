/*
 * Hosts one video player as a FrameLayout: an Apollo video view sits at the bottom, with an empty
 * padded FrameLayout added above it, and a PlayerOverlayLayer's container is wired in as the media
 * controller. Commands arrive through processCommand and are turned into numbered messages that
 * handleMessage processes in three passes: it reschedules controller hiding, handles some codes
 * locally or hands them to the state manager, and then derives a statistics code that it sends
 * back to itself as message 10042. Per-video progress, seek and readiness data live in the
 * PlayerCallBackData singleton, which reset clears before each new URI is loaded. Progress ticks
 * run every 250 ms on a main-looper handler and drive the auto-play cues in ContinuePlayManager,
 * the mini-screen near-end message and a one-time long-play message. Codes listed in notifyCodes
 * are also passed on to the observer given to the constructor.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.widget.MediaController;
import com.uc.base.system.SystemUtil;
import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.MessageSender;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.NovelHandler;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.freeflow.FreeFlowStats;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.stat.MediaStatHelper;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.business.media.flags.MediaFlags;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewListener;
import com.uc.infoflow.business.media.mediaplayer.VideoViewAdapterFactory;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.model.VideoItem;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IStateManager;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IVideoInterruptor;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.StateManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.PlayerStateManager;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.device.HardwareUtil;
import com.uc.weex.WeexPageClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaPlayerCore extends FrameLayout implements INotify, ICommandProcessor, IObserver {
    /**
     * Value miniScreenTipState takes when more than 3000 ms remain, which lets the near-end
     * message fire again once the remaining time drops back to 3000 or less.
     */
    private static final int SCREEN_TIP_NONE = 999;
    /**
     * Grows by 250 on every progress tick that has a non-negative remaining time, so it counts
     * ticks rather than measuring wall-clock time; reset zeroes it.
     */
    private float elapsedMillis;
    /**
     * Keeps message 10063 to at most one send per video; reset clears it.
     */
    private boolean hasTriggeredLongPlayHook;
    /**
     * Holds 3 once the mini-screen near-end message has been sent, so later ticks within the last
     * 3000 ms do not send it again.
     */
    private int miniScreenTipState;
    /**
     * Static, so the setters near the end of the class change these for every instance at once.
     */
    static boolean suppressFullScreenTip = false;
    static boolean suppressMiniScreenTip = false;
    public WeexPageClient.VideoClient.VideoCallback videoCallback;
    private FrameLayout controllerPaddingLayer;
    private Context mContext = null;
    public IObserver observer = null;
    IVideoViewListener videoViewListener = null;
    public IVideoViewAdapter videoViewAdapter = null;
    public PlayerOverlayLayer controllerLayer = null;
    IStateManager stateManager = null;
    private ContinuePlayManager.IAutoPlayOperator autoPlayOperator = null;
    public IVideoInterruptor videoInterruptor = null;
    public View containerView = null;
    public NovelHandler handler = null;
    /**
     * Message codes that handleMessage passes on to the observer after its own handling, whether
     * or not that handling succeeded.
     */
    private List notifyCodes;
    boolean hasStarted = false;
    public boolean isPausedByUser;
    /**
     * Once block sets this, processCommand and handleMessage return false straight away; nothing
     * in this class clears it.
     */
    public boolean isBlocked;
    public boolean isReleased;
    /** Set once VideoPlayWindow has released the core (isReleased only tells a prepared video). */
    public boolean destroyed;
    /**
     * Set when the play was stopped (not only paused); a stopped core is not reused for the same
     * video.
     */
    public boolean stopped;
    int lastDisplayState = -1;
    float maxVerticalDistance = 0.0f;
    float lastVerticalDistance = 0.0f;
    int mCurrentPosition = 0;
    int mDuration = 0;
    int delayedMessageId = -1;
    public int mType;
    /**
     * Posted 2000 ms ahead by scheduleHideController; updateNow cancels the pending post and runs
     * it at once.
     */
    public Runnable hideControllerRunnable;
    public Runnable progressRunnable;
    /**
     * Posted 250 ms ahead by updateProgress; cancelProgressUpdate removes the pending post.
     */
    public Runnable progressUpdateRunnable;
    public boolean isStarted;
    public OrientationEventListener orientationListener;
    GestureDetector mGestureDetector;

    /**
     * Shares the current playlist item, with the captured frame attached when it can be saved. It
     * acts only when ContinuePlayManager's currentIndex lies within the play list and the item is
     * non-null; otherwise it does nothing.
     */
    static void shareCurrentFrame(MediaPlayerCore player, Bitmap bitmap) {
        int index = ContinuePlayManager.getInstance().currentIndex;
        if (index >= 0 && index < ContinuePlayManager.getInstance().getPlayListSize()) {
            VideoItem source = ContinuePlayManager.getInstance().getPlayListItem(index);
            if (source != null) {
                String title = source.mTitle;
                String pageUrl = source.pageUrl;
                Theme theme = ThemeManager.getInstance().currentTheme;
                // The themed share text has its #link_text# placeholder replaced by the item
                // title.
                String content = theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title);
                ShareParams shareInfo = ShareParams.obtain();
                shareInfo.mContent = content;
                shareInfo.mimeType = "text/plain";
                shareInfo.mTitle = title;
                shareInfo.pageUrl = pageUrl;
                shareInfo.sourceType = 1;
                shareInfo.shareType = 3;
                shareInfo.targetType = 3;
                String imagePath = SystemUtil.saveBitmap(bitmap);
                // When saving the bitmap gives no path, the share stays plain text with no image.
                if (imagePath != null) {
                    shareInfo.imagePath = imagePath;
                    shareInfo.mimeType = "image/*";
                }
                Message message = Message.obtain();
                message.what = MsgIds.showShare;
                message.obj = shareInfo.build();
                Params params = Params.obtain().put(PlayerParamKeys.DATA, message);
                // The share message travels as message 10041, which is in notifyCodes, so the
                // observer receives it; the params are recycled only after this call returns.
                player.handleMessage(10041, params, null);
                params.recycle();
            }
        }
    }

    /**
     * From onPrepared until an error or destroy the player counts as holding a video.
     */
    static void handlePrepared(MediaPlayerCore player) {
        player.isReleased = true;
    }

    /**
     * Takes the destroyed video view out of the player.
     */
    static void detachVideoView(MediaPlayerCore player) {
        if (player.videoViewAdapter != null && player.videoViewAdapter.getVideoView() != null) {
            player.removeView(player.videoViewAdapter.getVideoView());
        }
    }

    /**
     * Always returns true; from then on this core ignores every command and message.
     */
    static boolean block(MediaPlayerCore player) {
        player.isBlocked = true;
        return true;
    }

    /**
     * All four conditions must hold. Because getDuration gives -1 when there is no adapter, and 0
     * or less before the duration is known, the check fails in both cases.
     */
    static boolean isRecommendAvailable(MediaPlayerCore player) {
        int duration = player.getDuration();
        String articleId = PlayerCallBackData.getInstance().getArticleId();
        PlayerCallBackData.getInstance();
        return ChannelUtils.isRecommendEnabled() && ChannelUtils.isRecommendSupported()
                && !TextUtils.isEmpty(articleId) && duration > 0;
    }

    /**
     * Turns a player error code into a themed tip string. The range check runs before the switch,
     * so any code from -5999 to -5000 inclusive (for example -5200) gets the network-check tip.
     * Otherwise -1004 gives the network tip, -13 to -16 give the format tip, and any code not
     * listed falls to the default play tip.
     */
    static String getErrorTip(int errorCode) {
        String tip;
        if (errorCode >= -5999 && errorCode <= -5000) {
            Theme theme = ThemeManager.getInstance().currentTheme;
            tip = theme.getString(R.string.video_error_tips_net_check);
        } else {
            switch (errorCode) {
                case -1481985528:
                case -1414549496:
                case -1414092869:
                case -1397118274:
                case -1330794744:
                case -1313558101:
                case -1296385272:
                case -1279870712:
                case -1179861752:
                case -1163346256:
                case -1129203192:
                case -1128613112:
                case -733130664:
                case -558323010:
                case -542398533:
                case -541545794:
                case -12:
                case -11:
                case -1: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_play);
                    break;
                }
                case -1094995529:
                case -541478725:
                case -5: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_read);
                    break;
                }
                case -1004: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_net);
                    break;
                }
                case -104:
                case -2:
                case 0: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_unknown);
                    break;
                }
                case -16:
                case -15:
                case -14:
                case -13: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_format);
                    break;
                }
                default: {
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    tip = theme.getString(R.string.video_error_tips_play);
                    break;
                }
            }
        }
        return tip;
    }

    /**
     * Builds the state manager first with the starting states Prepare, MiniScreen, UnLock,
     * HoverOff, no extension and danmaku enabled. It then creates the video view and controller,
     * stacks the layers, registers the message codes to forward, and attaches the listeners. The
     * observer must not be null, because handleMessage calls it without a check.
     */
    public MediaPlayerCore(Context context, int type, IObserver observer) {
        super(context);
        this.progressRunnable = new DelayedMessageTask(this);
        this.mContext = context;
        this.observer = observer;
        this.mType = type;
        Map stateMap = new HashMap<>();
        stateMap.put(MediaPlayerStateData.HoverStatus.class, MediaPlayerStateData.HoverStatus.HoverOff);
        stateMap.put(MediaPlayerStateData.PlayStatus.class, MediaPlayerStateData.PlayStatus.Prepare);
        stateMap.put(MediaPlayerStateData.DisplayStatus.class, MediaPlayerStateData.DisplayStatus.MiniScreen);
        stateMap.put(MediaPlayerStateData.LockStatus.class, MediaPlayerStateData.LockStatus.UnLock);
        stateMap.put(MediaPlayerStateData.ExtendStatus.class, MediaPlayerStateData.ExtendStatus.None);
        stateMap.put(MediaPlayerStateData.DanmakuStatus.class, MediaPlayerStateData.DanmakuStatus.DanmakuEnable);
        this.stateManager = new PlayerStateManager(this, stateMap);
        // Publishes this core's state manager through the StateManager singleton, so the most
        // recently built core replaces any earlier one there; the display-status listener below is
        // registered through the same singleton.
        StateManager.getInstance().stateManager = this.stateManager;
        stateMap.clear();
        this.videoViewListener = new PlayerListener(this);
        this.videoViewAdapter = VideoViewAdapterFactory.create(this.mContext, VideoConstant.VideoViewType.APOLLO, this.videoViewListener);
        new StringBuilder().append(this.videoViewAdapter.getVideoViewType());
        this.controllerLayer = new PlayerOverlayLayer(this.mContext, this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Added first, so it draws beneath the padding layer added below.
        addView(this.videoViewAdapter.getVideoView(), layoutParams);
        this.containerView = this.controllerLayer.mContainer;
        // The overlay's container is cast to the Apollo MediaController, so it must be one or the
        // constructor throws ClassCastException.
        this.videoViewAdapter.setMediaController((MediaController) this.containerView);
        // -16777216 is the ARGB int 0xFF000000, which is opaque black.
        setBackgroundColor(-16777216);
        this.controllerPaddingLayer = new FrameLayout(getContext());
        // Type 1 gets 80 dp of top padding on the extra layer; every other type gets 7 dp.
        if (this.mType == 1) {
            this.controllerPaddingLayer.setPadding(0, ResTools.dpToPxI(80.0f), 0, 0);
        } else {
            this.controllerPaddingLayer.setPadding(0, ResTools.dpToPxI(7.0f), 0, 0);
        }
        addView(this.controllerPaddingLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.hideControllerRunnable = new DelayedCheckRunnable(this);
        this.progressUpdateRunnable = new ProgressUpdateRunnable(this);
        this.notifyCodes = new ArrayList();
        this.notifyCodes.add(Integer.valueOf(10009));
        this.notifyCodes.add(Integer.valueOf(10013));
        this.notifyCodes.add(Integer.valueOf(10011));
        this.notifyCodes.add(Integer.valueOf(10012));
        this.notifyCodes.add(Integer.valueOf(10017));
        this.notifyCodes.add(Integer.valueOf(10018));
        this.notifyCodes.add(Integer.valueOf(10001));
        this.notifyCodes.add(Integer.valueOf(10006));
        this.notifyCodes.add(Integer.valueOf(10026));
        this.notifyCodes.add(Integer.valueOf(10021));
        this.notifyCodes.add(Integer.valueOf(10027));
        this.notifyCodes.add(Integer.valueOf(10030));
        this.notifyCodes.add(Integer.valueOf(10035));
        this.notifyCodes.add(Integer.valueOf(10036));
        this.notifyCodes.add(Integer.valueOf(10039));
        this.notifyCodes.add(Integer.valueOf(10041));
        this.notifyCodes.add(Integer.valueOf(10042));
        this.notifyCodes.add(Integer.valueOf(10045));
        this.notifyCodes.add(Integer.valueOf(10046));
        this.notifyCodes.add(Integer.valueOf(10048));
        this.notifyCodes.add(Integer.valueOf(10049));
        this.notifyCodes.add(Integer.valueOf(10054));
        this.notifyCodes.add(Integer.valueOf(10056));
        this.notifyCodes.add(Integer.valueOf(10057));
        this.notifyCodes.add(Integer.valueOf(10059));
        this.notifyCodes.add(Integer.valueOf(10058));
        this.notifyCodes.add(Integer.valueOf(10060));
        this.notifyCodes.add(Integer.valueOf(10061));
        this.notifyCodes.add(Integer.valueOf(10062));
        this.notifyCodes.add(Integer.valueOf(10063));
        this.notifyCodes.add(Integer.valueOf(10064));
        this.notifyCodes.add(Integer.valueOf(10065));
        PlayerStateListener displayStatusListener = new PlayerStateListener(this);
        StateManager.getInstance().registerListener(MediaPlayerStateData.DisplayStatus.class, displayStatusListener);
        // Registers message 10032 with the lock, extend and display state classes, and message
        // 10023 with the extend and display state classes, on this core's state manager.
        this.stateManager.addInterceptInfo(10032, MediaPlayerStateData.LockStatus.class, MediaPlayerStateData.ExtendStatus.class, MediaPlayerStateData.DisplayStatus.class);
        this.stateManager.addInterceptInfo(10023, MediaPlayerStateData.ExtendStatus.class, MediaPlayerStateData.DisplayStatus.class);
        this.autoPlayOperator = new PlayListOperator(this);
        this.orientationListener = new OrientationListener(this, getContext());
        this.mGestureDetector = new GestureDetector(this.mContext, new GestureHandler(this));
        this.containerView.setOnTouchListener(new PlayerTouchListener(this));
    }

    /**
     * Pauses and then sends 10030, which is in notifyCodes, so the observer learns of the pause;
     * frame capture (10022) and the video-interrupt notification both go through here.
     */
    public final void pausePlayback() {
        pause();
        handleMessage(10030, null, null);
    }

    /**
     * With an adapter it starts playback, enables orientation tracking, asks the manager for the
     * previous video and marks the core as started and not paused by the user. The controller
     * layer then gets command 17 carrying the stored controllerVisible flag, whether or not an
     * adapter exists.
     */
    public final void start() {
        boolean visible;
        if (this.videoViewAdapter != null) {
            this.videoViewAdapter.start();
            this.orientationListener.enable();
            MediaPlayerManager.getInstance().requestPrevVideo();
            this.isPausedByUser = false;
            this.isStarted = true;
        }
        if (this.controllerLayer != null) {
            Params obtain = Params.obtain();
            if (PlayerCallBackData.getInstance().controllerVisible) {
                visible = true;
            } else {
                visible = false;
            }
            obtain.put(PlayerParamKeys.VISIBLE, Boolean.valueOf(visible));
            this.controllerLayer.processCommand(17, obtain, null);
            obtain.recycle();
        }
    }

    /**
     * Leaves isPausedByUser unchanged; processCommand's command 2 calls this and then also sends
     * 10060.
     */
    public final void pause() {
        if (this.videoViewAdapter != null) {
            this.videoViewAdapter.pause();
            this.isStarted = false;
        }
    }

    final int getDuration() {
        if (this.videoViewAdapter != null) {
            return this.videoViewAdapter.getDuration();
        }
        // -1 means there is no adapter; callers such as isRecommendAvailable treat it as no
        // duration.
        return -1;
    }

    /**
     * Every seek through the adapter is followed by MediaStatHelper.limitStartCount(2).
     */
    public final void seeKTo(int position) {
        if (this.videoViewAdapter != null) {
            this.videoViewAdapter.seekTo(position);
            MediaStatHelper.limitStartCount(2);
        }
    }

    public final boolean isPlaying() {
        if (this.videoViewAdapter == null || !this.videoViewAdapter.isPlaying()) {
            return false;
        }
        return true;
    }

    public final boolean canSeekForward() {
        return this.videoViewAdapter != null && this.videoViewAdapter.canSeekForward();
    }

    public final void setSilent(boolean silent) {
        // Stored in the shared callback data before the adapter check, so isSilent reports the
        // choice even when no adapter exists.
        PlayerCallBackData.getInstance().silent = silent;
        if (this.videoViewAdapter != null) {
            this.videoViewAdapter.slient(silent);
        }
    }

    public static boolean isSilent() {
        return PlayerCallBackData.getInstance().silent;
    }

    /**
     * Resets before loading the new URI, so seek, duration and prepared data from the previous
     * video do not carry over; the container is hidden afterwards only when hideContainer is set.
     */
    public final void setVideoURI(Uri uri, Map map) {
        if (this.videoViewAdapter != null) {
            reset();
            this.videoViewAdapter.setVideoURI(uri, map);
            MediaStatHelper.updateTotalPlayDuration();
            if (PlayerCallBackData.getInstance().hideContainer && this.containerView != null) {
                this.containerView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the shared callback data to a loading state: duration -1, prepared and available
     * false, isLoading true, positions and sizes 0. It sets auto-play back to INIT and notifies
     * the controller layer (message 10052, command 13). It then sends 10056, which reaches the
     * observer, and clears the long-play counters. controllerLayer is used without a null check.
     */
    public final void reset() {
        PlayerCallBackData instance = PlayerCallBackData.getInstance();
        instance.startTime = 0;
        instance.prepared = false;
        instance.available = false;
        instance.isFinished = false;
        instance.mPercent = 0;
        instance.bufferSize = 0;
        instance.mDuration = -1;
        instance.seekPos = 0;
        instance.mCanSeekBack = instance.mCanSeekForward = false;
        instance.seekingBack = false;
        instance.isLoading = true;
        instance.mVideoWidth = 0;
        instance.mVideoHeight = 0;
        instance.resetPlayState();
        instance.resetDisplayState();
        instance.setSeeking(false);
        ContinuePlayManager.getInstance().autoPlayState = com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager.AutoPlayState.INIT;
        this.controllerLayer.handleMessage(10052, null, null);
        this.controllerLayer.processCommand(13, null, null);
        handleMessage(10056, null, null);
        this.elapsedMillis = 0.0f;
        this.hasTriggeredLongPlayHook = false;
    }

    public static boolean isPrepared() {
        return PlayerCallBackData.getInstance().prepared;
    }

    public final MediaPlayerStateData.DisplayStatus getDisplayStatus() {
        return (MediaPlayerStateData.DisplayStatus) this.stateManager.getState(MediaPlayerStateData.DisplayStatus.class);
    }

    @Override
    public final boolean processCommand(int command, Params ucParams, Params ucParams2) {
        if (this.isBlocked) {
            return false;
        }
        boolean handled = true;
        switch (command) {
            case 1:
                start();
                break;
            case 2:
                pause();
                handleMessage(10060, null, null);
                break;
            case 4:
                handleMessage(10017, null, null);
                break;
            case 5:
                handleMessage(10018, null, null);
                break;
            case 6:
                handleMessage(10024, null, null);
                break;
            case 7:
                handleMessage(10025, null, null);
                break;
            case 8:
                handleMessage(10035, ucParams, ucParams2);
                break;
            case 10:
            case 12:
                this.controllerLayer.processCommand(command, ucParams, ucParams2);
                break;
            case 11:
                handleMessage(10047, ucParams, ucParams2);
                break;
            case 15:
                handleMessage(10058, null, null);
                break;
            case 16:
                handleMessage(10059, null, null);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleMessage(int message, Params ucParams, Params ucParams2) {
        boolean handled;
        int statFunction = 1;
        if (this.isBlocked) {
            return false;
        }
        // Keep the controller visible for a while after these events
        switch (message) {
            case 10001:
            case 10004:
            case 10005:
            case 10007:
            case 10009:
            case 10010:
            case 10017:
            case 10019:
            case 10020:
            case 10021:
            case 10026:
            case 10049:
                scheduleHideController();
                break;
            case 10006:
                if (!isPlaying()) {
                    updateNow();
                    break;
                }
                scheduleHideController();
                break;
            default:
                break;
        }
        boolean z2;
        // z2 true means the message was handled here and the state manager is skipped; the
        // returned value then comes from z2 instead.
        switch (message) {
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
                // While playback is stopped, an interruptor that accepts reason 2 consumes these
                // codes; otherwise they go on to the state manager.
                if (!isPlaying() && this.videoInterruptor != null && this.videoInterruptor.interruptorPlaying(2)) {
                    z2 = true;
                    break;
                }
                z2 = false;
                break;
            case 10003: {
                boolean seekForward = ((Boolean) Params.getValue(ucParams, PlayerParamKeys.FORWARD, Object.class, Boolean.valueOf(true))).booleanValue();
                float ratio = ((Float) Params.getValue(ucParams, PlayerParamKeys.VALUE, Object.class, Integer.valueOf(0))).floatValue();
                new StringBuilder("progressChanged isSeekForward:[").append(seekForward).append("] ratio:[").append(ratio).append("]");
                PlayerCallBackData.getInstance().seekingBack = !seekForward;
                PlayerCallBackData callbackData = PlayerCallBackData.getInstance();
                // A seek target is set only when both seek directions are allowed and the duration
                // is known, for example duration 120000 and ratio 0.25 give seekPos 30000.
                // seekingBack is updated in every case, so the statistics code below reflects the
                // drag direction.
                if (callbackData.mCanSeekBack && callbackData.mCanSeekForward && callbackData.mDuration > 0) {
                    callbackData.seekPos = (int) (((float) callbackData.mDuration) * ratio);
                    callbackData.setSeeking(true);
                }
                z2 = true;
                break;
            }
            case 10004:
                PlayerCallBackData.getInstance().setSeeking(true);
                z2 = true;
                break;
            case 10005:
                PlayerCallBackData.getInstance().setSeeking(false);
                // Ending a drag clears the seeking flag before seeking to the position stored by
                // 10003.
                seeKTo(PlayerCallBackData.getInstance().seekPos);
                z2 = true;
                break;
            case 10009:
                // Starts the 250 ms progress loop; z2 stays false, so the state manager sees the
                // message too.
                updateProgress();
                PlayerCallBackData.getInstance().setBuffering(false);
                z2 = false;
                break;
            case 10010:
                cancelProgressUpdate();
                z2 = false;
                break;
            case 10011:
                cancelProgressUpdate();
                FreeFlowStats.getInstance();
                FreeFlowStats.tryRefreshOnMobile();
                z2 = false;
                break;
            case 10012: {
                // Captures the duration and the seek abilities from the adapter and marks the
                // video prepared, available and no longer loading, which makes seeking through
                // 10003 possible.
                PlayerCallBackData.getInstance().mDuration = getDuration();
                PlayerCallBackData.getInstance().mCanSeekBack = this.videoViewAdapter != null && this.videoViewAdapter.canSeekBackward();
                PlayerCallBackData.getInstance().mCanSeekForward = canSeekForward();
                PlayerCallBackData callbackData = PlayerCallBackData.getInstance();
                callbackData.prepared = true;
                callbackData.available = true;
                callbackData.isLoading = false;
                callbackData.isFinished = false;
                callbackData.resetPlayState();
                callbackData.resetDisplayState();
                FreeFlowStats.getInstance();
                FreeFlowStats.tryRefreshOnMobile();
                FreeFlowStats.getInstance().lastCheckTime = System.currentTimeMillis();
                z2 = true;
                break;
            }
            // Pauses, sizes a preview rectangle and asks the adapter to draw the current frame
            // into it. With an unknown size (0 after reset) the full screen size is used instead.
            case 10022: {
                pausePlayback();
                Rect rect = new Rect();
                int videoWidth = PlayerCallBackData.getInstance().mVideoWidth;
                int videoHeight = PlayerCallBackData.getInstance().mVideoHeight;
                if (videoWidth > 0 && videoHeight > 0) {
                    // Shrink the preview by the smaller ratio unless it already fits the screen
                    float f = ((float) HardwareUtil.screenHeight) / ((float) videoWidth);
                    float f2 = ((float) HardwareUtil.screenWidth) / ((float) videoHeight);
                    if (f > 1.0f && f2 > 1.0f) {
                        rect.right = videoWidth;
                        rect.bottom = videoHeight;
                    } else {
                        // The ratios pair screen height with video width and screen width with
                        // video height. For a 3840x2160 video on a 1080x1920 screen, f = 1920/3840
                        // = 0.5 and f2 = 1080/2160 = 0.5, so the preview is 1920x1080.
                        if (!(f > f2)) {
                            f2 = f;
                        }
                        rect.right = (int) (((float) videoWidth) * f2);
                        rect.bottom = (int) (f2 * ((float) videoHeight));
                    }
                } else {
                    rect.right = HardwareUtil.screenWidth;
                    rect.bottom = HardwareUtil.screenHeight;
                }
                if (this.videoViewAdapter != null) {
                    this.videoViewAdapter.drawCurrentPreview(rect, new FrameListenerAdapter(this));
                }
                z2 = true;
                break;
            }
            case 10027:
                pause();
                z2 = true;
                break;
            case 10053:
                // Answers a query by writing into ucParams2 whether the display is full screen; it
                // then falls through to be reported as handled, even when ucParams2 is null and
                // nothing was written.
                if (ucParams2 != null) {
                    ucParams2.put(PlayerParamKeys.DATA, Boolean.valueOf(getDisplayStatus() == MediaPlayerStateData.DisplayStatus.FullScreen));
                }
            case 10058:
            case 10059:
                z2 = true;
                break;
            default:
                z2 = false;
                break;
        }
        if (!z2) {
            handled = this.stateManager.handleMessage(message, ucParams, ucParams2);
        } else {
            handled = z2;
        }
        // Forwarding happens after the local or state-manager handling and does not change the
        // returned result.
        if (this.notifyCodes.contains(Integer.valueOf(message))) {
            this.observer.handleMessage(message, ucParams, ucParams2);
        }
        switch (message) {
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
                // These codes give statistics code 1 while playing and 0 while stopped.
                if (!isPlaying()) {
                    statFunction = 0;
                }
                break;
            case 10002:
                statFunction = 2;
                break;
            case 10005:
                z2 = false;
                if (ucParams != null) {
                    z2 = (Boolean) ucParams.get(PlayerParamKeys.SHOW_CONTROL_BAR);
                }
                // For an ended drag: 9 when the control bar was shown, otherwise 4 for a forward
                // drag and 5 for a backward drag.
                if (!PlayerCallBackData.getInstance().seekingBack) {
                    statFunction = z2 ? 9 : 4;
                    break;
                }
                statFunction = z2 ? 9 : 5;
                break;
            case 10023:
                statFunction = 3;
                break;
            case 10050:
                statFunction = 6;
                break;
            default:
                statFunction = -1;
                break;
        }
        // The code is sent as 10042, which is in notifyCodes and reaches the observer. The last
        // switch gives 10042 itself -1, so this self-call goes only one level deep.
        if (statFunction >= 0) {
            Params put = Params.obtain().put(PlayerParamKeys.DATA, Integer.valueOf(statFunction));
            handleMessage(10042, put, ucParams2);
            put.recycle();
        }
        return handled;
    }

    @Override
    public final void notify(Notification2 notification2) {
        // Pauses only when the video is playing and the interruptor accepts reason 1; other
        // notification ids are ignored.
        if (NotificationIds.VIDEO_INTERRUPT == notification2.id && isPlaying() && this.videoInterruptor != null && this.videoInterruptor.interruptorPlaying(1)) {
            pausePlayback();
        }
    }

    public final void updateNow() {
        getPlayerHandler().removeCallbacks(this.hideControllerRunnable);
        this.hideControllerRunnable.run();
    }

    /**
     * Created lazily on the main looper, so every runnable posted here runs on the main thread.
     */
    public final NovelHandler getPlayerHandler() {
        if (this.handler == null) {
            this.handler = new NovelHandler("MediaPlayer", Looper.getMainLooper());
        }
        return this.handler;
    }

    /**
     * Each call pushes the hide back to a full 2000 ms from now, so frequent events keep the
     * controller visible.
     */
    final void scheduleHideController() {
        getPlayerHandler().removeCallbacks(this.hideControllerRunnable);
        getPlayerHandler().postDelayed(this.hideControllerRunnable, 2000);
    }

    /**
     * Posts the next tick 250 ms ahead, replacing any pending one, and reports seekPos as the
     * position with message 10061. After reset the duration is -1, so remaining is negative and
     * the cue logic below is skipped.
     */
    final void updateProgress() {
        getPlayerHandler().removeCallbacks(this.progressUpdateRunnable);
        getPlayerHandler().postDelayed(this.progressUpdateRunnable, 250);
        Params put = Params.obtain().put(PlayerParamKeys.POSITION, Integer.valueOf(PlayerCallBackData.getInstance().seekPos)).put(PlayerParamKeys.DURATION, Integer.valueOf(PlayerCallBackData.getInstance().mDuration));
        handleMessage(10061, put, null);
        put.recycle();
        int position = PlayerCallBackData.getInstance().seekPos;
        int duration = PlayerCallBackData.getInstance().mDuration;
        int remaining = duration - position;
        if (remaining >= 0) {
            if (this.stateManager.getState(MediaPlayerStateData.DisplayStatus.class) == MediaPlayerStateData.DisplayStatus.FullScreen) {
                // Full-screen cues: under 1000 ms left gives the 1-second cue, 1000 to 2000 gives
                // 2 seconds, and 2001 to 6000 gives 6 seconds. For example, duration 60000 and
                // position 58500 leave 1500, which gives the 2-second cue.
                if (((long) remaining) < 1000) {
                    ContinuePlayManager.getInstance().onAutoPlayInfo(ContinuePlayManager.AutoPlayInfo.AUTO_PLAY_INFO_1_SECOND, this.autoPlayOperator);
                } else if (((long) remaining) <= 2000) {
                    ContinuePlayManager.getInstance().onAutoPlayInfo(ContinuePlayManager.AutoPlayInfo.AUTO_PLAY_INFO_2_SECOND, this.autoPlayOperator);
                } else if (((long) remaining) <= 6000) {
                    ContinuePlayManager.getInstance().onAutoPlayInfo(ContinuePlayManager.AutoPlayInfo.AUTO_PLAY_INFO_6_SECOND, this.autoPlayOperator);
                }
            } else if (this.stateManager.getState(MediaPlayerStateData.DisplayStatus.class) == MediaPlayerStateData.DisplayStatus.MiniScreen) {
                // In mini screen, reaching 3000 ms or less left sends miniVideoNearEnd once; going
                // above 3000 again re-arms it.
                if (((long) remaining) <= 3000) {
                    if (this.miniScreenTipState != 3) {
                        this.miniScreenTipState = 3;
                        if (3000 == 3000) {
                            MessageSender.getInstance().sendMessage(MsgIds.miniVideoNearEnd);
                        }
                    }
                } else {
                    this.miniScreenTipState = SCREEN_TIP_NONE;
                }
            }
            this.elapsedMillis += 250.0f;
            // Only videos longer than 30000 ms qualify. For duration 90000 the threshold is 30000,
            // and since it must be exceeded, the message fires on the 121st tick (30250).
            if (duration > 30000 && this.elapsedMillis > ((float) duration) / 3.0f && !this.hasTriggeredLongPlayHook) {
                this.hasTriggeredLongPlayHook = true;
                handleMessage(10063, null, null);
            }
        }
    }

    private void cancelProgressUpdate() {
        // Stops the progress loop; messages 10010 and 10011 use this.
        getPlayerHandler().removeCallbacks(this.progressUpdateRunnable);
    }

    public static void setSuppressFullScreenTip(boolean suppress) {
        suppressFullScreenTip = suppress;
    }

    public static void setSuppressMiniScreenTip(boolean suppress) {
        suppressMiniScreenTip = suppress;
    }

    public static void reserved() {
    }
}
