/*
 * Drives immersive video playback for a channel list by turning list scroll callbacks and numbered
 * UI commands into state changes on the shared VideoPlayManager singleton and playback calls on
 * MediaPlayerManager. Subclasses supply the current tab view, the channel id and the refresh of
 * visible items. A per-channel map keeps the last list position, item position and video id, so
 * they can be restored when immersion is activated again. Commands 103, 406 and 393 record how
 * playback was triggered and scroll or reposition the list. Command 43 then starts playback on the
 * tagged item, reports stats, notifies the listener for that trigger and resets the trigger to 3.
 */
package com.uc.infoflow.channel.widget.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.base.system.app.AppContext;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.smooth.FpsCal;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.IVideoWidget;
import com.uc.infoflow.channel.widget.video.PlayStateRunnable;
import com.uc.infoflow.channel.widget.video.VideoItemBase;
import com.uc.infoflow.channel.widget.video.VideoPlayInfo;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.channel.widget.video.VideoPositionItem;
import com.uc.infoflow.channel.widget.generalcard.SeparatorCard;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;

public abstract class VideoImmerseWinAssistant {
    /**
     * Widget position saved by command 393 just before it stops playback, or -1. A touch drag and
     * the end of command 43 both clear it. Command 43 pauses instead of starting when this equals
     * the playing position.
     */
    private int lastPlayingPos;
    /**
     * Receives action 495 with article and stat params when command 43 starts a video. If it is
     * null, no report is sent.
     */
    private IUiObserver uiObserver;
    /**
     * Optional callback, read in commands 103 and 43. When it is null, no notification is made.
     */
    public IListener listener;

    /**
     * Raw map keyed by boxed Long channel id, with VideoPlayInfo values. Puts and gets autobox the
     * long argument, so lookups match stored keys. It holds at most one entry per channel, and the
     * newest write replaces the old one.
     */
    private HashMap videoInfoMap = new HashMap();
    /** 触发当前播放状态值，具体类型如下：
     *  1:playComplete 2:clickToPlayVideo 3:playOnSlid
     **/
    private int playTrigger = 3;
    /**
     * Last state passed to onScrollStateChanged. Its initial 0 equals SCROLL_STATE_IDLE, so
     * onScroll does nothing until a scroll state change arrives.
     */
    private int scrollState;
    /**
     * Copied into manager.playEnabled when activateImmerse switches immersion on. That flag
     * loosens the canPlay test in command 103.
     */
    private boolean autoPlay;
    /**
     * Passed through to playArticleFromCard when command 43 starts a video.
     */
    private boolean allowPlayNext;

    /**
     * @param autoPlay 是否自动播放
     * @param uiObserver 播放视频业务逻辑
     */
    public VideoImmerseWinAssistant(boolean autoPlay, IUiObserver uiObserver) {
        // allowPlayNext defaults to true.
        this(autoPlay, true, uiObserver);
    }

    public VideoImmerseWinAssistant(boolean autoPlay, boolean allowPlayNext, IUiObserver uiObserver) {
        this.autoPlay = autoPlay;
        this.allowPlayNext = allowPlayNext;
        this.uiObserver = uiObserver;
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(AbsListView, int)
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isEnabled()) {
            this.scrollState = scrollState;
            VideoPlayManager manager = VideoPlayManager.getInstance();
            if (manager.immerseActive) {
                // When a touch drag starts, moveFlag stays true only if the player is in state
                // 1. Any pending idle check is cancelled.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // moveFlag stays false for the whole drag when the player was not in state 1
                    // at drag start, and onScroll then never switches to state 3.
                    manager.moveFlag = MediaPlayerManager.getInstance().getPlayState() == 1;
                    ThreadManager.removeRunnable(manager.delayedTask);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Created once and kept on the manager, so the touch-scroll branch removes the
                    // same instance that was posted here.
                    if (manager.delayedTask == null) {
                        manager.delayedTask = new PlayStateRunnable(manager);
                    }
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, manager.delayedTask, 400L);
                    manager.moveFlag = true;
                    // 停止滑动后恢复待播放位置的item显示
                    if (manager.excludedPosition >= 0 && manager.excludedPosition != manager.getPlayingPosition()) {
                        for (int i = 0; i < manager.itemViews.size(); i++) {
                            VideoPositionItem item = (VideoPositionItem) manager.itemViews.get(i);
                            if (item != null && item.getPosition() == manager.excludedPosition) {
                                item.setStartOffset(manager.progress);
                                item.setEndOffset(manager.progress);
                                item.setExtraOffset(manager.progress);
                            }
                        }
                    }
                    // Cleared on every idle state, so the restore above happens at most once per
                    // 406 request.
                    manager.excludedPosition = -1;
                }
            }

            // Tab滑动的FPS计算
            if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The "f37" FPS measurement runs for the whole time the list is not idle.
                FpsCal.stopCalFPS("f37");
            } else {
                FpsCal.startCalFPS(view, "f37");
            }

            if (view instanceof IUiCommandProcessor) {
                // Params comes from a pool and must be recycled after the command is processed.
                Params params = Params.obtain();
                params.put(ParamKeys.SCROLL_STATE, scrollState);
                ((IUiCommandProcessor) view).processCommand(19, params, null);
                params.recycle();
            }
            if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // Forgetting the saved position on a new drag means a later command 43 cannot
                // pause based on a stale widget position.
                lastPlayingPos = -1;
            }
        }
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScroll(AbsListView, int, int, int)
     */
    public final void onScroll(AbsListView view, int firstVisibleItem) {
        // Forwards the first visible item and the playing position as command 18, only while
        // scrolling. If immersion is active, moveFlag is set, the state is neither 1 nor 2 and
        // nothing holds the lock, the manager moves to state 3.
        if (isEnabled() && view instanceof IUiCommandProcessor && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Params params = Params.obtain();
            params.put(ParamKeys.FIRST_VISIBLE_ITEM, firstVisibleItem);
            params.put(ParamKeys.ITEM_POSITION, VideoPlayManager.getInstance().getPlayingPosition());
            ((IUiCommandProcessor) view).processCommand(18, params, null);
            VideoPlayManager manager = VideoPlayManager.getInstance();
            if (manager.immerseActive && manager.moveFlag && manager.currentState != 2 && manager.currentState != 1
                    && !manager.lockState) {
                manager.switchState(3);
            }
            params.recycle();
        }
    }

    /**
     * Returns true only when enabled and the command is consumed. That covers 459, 460, 461, 393
     * and 406 in every case, and 103 only when a scroll was posted. Commands 4, 43 and any other
     * code return false.
     */
    public final boolean handleCommand(int command, Params params) {
        boolean result = false;
        boolean handled = true;
        if (isEnabled()) {
            switch (command) {
                case 4:
                    // Immersion is rebuilt only when the tab actually changes. For example,
                    // previousTab 2 and targetTab 2 does nothing. The command is still reported as
                    // not handled.
                    if (params != null && ((Integer) params.get(ParamKeys.previousTab)).intValue() != ((Integer) params.get(ParamKeys.targetTab)).intValue()) {
                        activateImmerse();
                    }
                    handled = false;
                    break;
                case 103:
                    // Only inline play that is not full screen is considered. canPlay needs
                    // immersion to be active and supported and the state not to be 2. When
                    // playEnabled is false, state 1 is excluded as well.
                    if (params != null && (Boolean) params.get(ParamKeys.INLINE_PLAY, false) && !(Boolean) params.get(ParamKeys.FULL_SCREEN_PLAY, false)) {
                        VideoPlayManager manager = VideoPlayManager.getInstance();
                        boolean canPlay = manager.immerseActive && VideoPlayManager.isImmerseSupported()
                                && (manager.playEnabled && manager.currentState != 2
                                || !manager.playEnabled && manager.currentState != 2 && manager.currentState != 1);
                        if (canPlay && ((Integer) params.get(ParamKeys.ITEM_POSITION)).intValue() >= 0) {
                            // The lock is held only around stopPlayback. onScroll and command 393
                            // check it before switching to state 3.
                            VideoPlayManager.getInstance().setLockState(true);
                            MediaPlayerManager.getInstance().stopPlayback();
                            VideoPlayManager.getInstance().setLockState(false);
                            // A non-zero offset means a scroll was posted, and trigger 2 makes
                            // command 43 report a click. Zero means no scroll, and the request
                            // falls through to the direct path below.
                            if (scrollToPosition(((Integer) params.get(ParamKeys.ITEM_POSITION)).intValue()) != 0) {
                                playTrigger = 2;
                            } else {
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }

                        // The direct path: record the position in the manager, animate from the
                        // previous position to the clicked one, save the per-channel info and tell
                        // the listener about the click.
                        if (!handled) {
                            if (isEnabled()) {
                                long channelId = (Long) params.get(ParamKeys.CHANNEL_ID);
                                int itemPosition = (Integer) params.get(ParamKeys.ITEM_POSITION);
                                VideoPlayInfo info = (VideoPlayInfo) videoInfoMap.get(channelId);
                                // Taken from the saved info for this channel, or -1 when the
                                // channel has no entry yet.
                                int listPosition = info != null ? info.listPosition : -1;
                                String videoId = (String) params.get(ParamKeys.VIDEO_ID);
                                VideoPlayManager playManager = VideoPlayManager.getInstance();
                                if (playManager.immerseActive) {
                                    playManager.setPositionInfo(listPosition, itemPosition, videoId);
                                    int lastPosition = -1;
                                    // With immersion supported, the previous position is read from
                                    // positionInfo. Otherwise it comes from manager.lastPosition,
                                    // which is then overwritten with the clicked item so the next
                                    // click animates from here.
                                    if (VideoPlayManager.isImmerseSupported()) {
                                        if (playManager.positionInfo != null) {
                                            lastPosition = playManager.positionInfo.listPosition;
                                        }
                                    } else {
                                        lastPosition = playManager.lastPosition;
                                    }
                                    new StringBuilder("VideoImmerseHandler clickToPlayVideo lastPos : ").append(lastPosition)
                                            .append(" clickPos : ").append(itemPosition);
                                    playManager.lastPosition = itemPosition;
                                    playManager.playVideoPosChangedAnim(lastPosition, itemPosition);
                                }
                                putVideoInfo(channelId, listPosition, itemPosition, videoId);
                            }
                            // A value that is not an Article is passed on as null. The video id
                            // defaults to an empty string when absent.
                            Article article = params.get(ParamKeys.ARTICLE) instanceof Article ? (Article) params.get(ParamKeys.ARTICLE) : null;
                            if (listener != null) {
                                listener.playOnClick((String) params.get(ParamKeys.VIDEO_ID, ""), article);
                            }
                        }
                        break;
                    }
                    // Reached when params is null or the request is full screen or not inline. It
                    // is reported as not handled.
                    handled = false;
                    break;

                case 460:
                    // Drops the saved position for the given channel, so a later activateImmerse
                    // does not restore it.
                    removeVideoInfo(((Long) params.get(ParamKeys.CHANNEL_ID)).longValue());
                    break;

                case 459:
                    // On refresh the saved info is dropped, and the current channel is rebuilt so
                    // positions from before the refresh are not reused.
                    if (params != null && (Boolean) params.get(ParamKeys.IS_REFRESH)) {
                        removeVideoInfo(((Long) params.get(ParamKeys.CHANNEL_ID)).longValue());
                        if (((Long) params.get(ParamKeys.CHANNEL_ID)).longValue() == getChannelId()) {
                            activateImmerse();
                        }
                    }
                    break;

                case 461: {
                    // Looks one item past POSITION. For example, POSITION 4 with 6 data items
                    // gives 5, which is below 6, so the state switches to 3 and the next-video
                    // toast shows. POSITION 5 gives 6, which is not below 6, and nothing happens.
                    int listPosition = (Integer) params.get(ParamKeys.POSITION, -1);
                    if (isEnabled() && VideoPlayManager.isImmerseSupported() && listPosition >= 0
                            && getCurrentTabView() instanceof InfoFlowChannelContentTab && ((InfoFlowChannelContentTab) getCurrentTabView()).listView != null
                            && ((InfoFlowChannelContentTab) getCurrentTabView()).listView.getAdapter() != null) {
                        ListView listView = ((InfoFlowChannelContentTab) getCurrentTabView()).listView;
                        if (listPosition >= 0) {
                            listPosition++;
                            if (listPosition < getItemCount(listView.getAdapter())) {
                                VideoPlayManager.getInstance().switchState(3);
                                Toast.makeText(AppContext.getContext(), ResTools.getUCString(R.string.video_player_next),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                case 393: {
                    String channelId = (String) params.get(ParamKeys.TARGET_ID);
                    int position = ((Integer) params.get(ParamKeys.TARGET_POSITION, -1)).intValue();
                    int channelPosition = ((Integer) params.get(ParamKeys.TARGET_LIST_POSITION, -1)).intValue();
                    // Needs a non-empty target id, non-negative item and list positions, a content
                    // tab, and a target different from the item already playing.
                    if (isEnabled() && !TextUtils.isEmpty(channelId) && position >= 0 && channelPosition >= 0
                            && getCurrentTabView() instanceof InfoFlowChannelContentTab
                            && VideoPlayManager.getInstance().getPlayingPosition() != position) {
                        InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) getCurrentTabView();
                        // The target must be within the data count, with headers and footers
                        // excluded.
                        if (tab.adapter == null || getItemCount(tab.adapter) <= position) {
                            break;
                        }
                        if (!(tab.adapter.getItem(position) instanceof Article)) {
                            if (!(tab.adapter.getItem(position) instanceof ContentCard)) {
                                break;
                            }
                            // 非视频item时取后一个item
                            position = Math.min(getItemCount(tab.adapter) - 1, position + 1);
                            if (VideoPlayManager.getInstance().getPlayingPosition() == position) {
                                break;
                            }
                        }

                        // When starting is allowed and the player is in state 1, the manager moves
                        // to state 3 unless it is locked, and the lock is then taken. Command 43
                        // releases it. startPending is set for state 1 or for complete and click
                        // triggers.
                        if (VideoPlayManager.getInstance().isStartAllowed()) {
                            if (MediaPlayerManager.getInstance().getPlayState() == 1) {
                                if (!VideoPlayManager.getInstance().lockState) {
                                    VideoPlayManager.getInstance().switchState(3);
                                }
                                VideoPlayManager.getInstance().setLockState(true);
                            }
                            if (MediaPlayerManager.getInstance().getPlayState() == 1
                                    || playTrigger == 2 || playTrigger == 1) {
                                VideoPlayManager.getInstance().startPending = true;
                            }
                        }
                        // Stops the current video only if the target holds a different video id
                        // and the player is in state 1. The widget position is saved first, so
                        // command 43 can compare it with the playing position.
                        if (VideoPlayManager.isImmerseSupported()
                                && !((Article) tab.adapter.getItem(position)).getVideoId().equals(VideoPlayManager.getInstance().getPlayingVideoId())
                                && MediaPlayerManager.getInstance().getPlayState() == 1) {
                            if (MediaPlayerManager.getInstance().getVideoOperator() instanceof IVideoWidget) {
                                lastPlayingPos = ((IVideoWidget) MediaPlayerManager.getInstance().getVideoOperator()).getPosition();
                            }
                            MediaPlayerManager.getInstance().stopPlayback();
                        }
                        VideoPlayManager manager = VideoPlayManager.getInstance();
                        String videoId = ((Article) tab.adapter.getItem(position)).getVideoId();
                        // The saved info is keyed by this assistant's channel id, not by the
                        // TARGET_ID string.
                        manager.onImmersionPositionChange(channelPosition, position, videoId, VideoPlayManager.isImmerseSupported());
                        putVideoInfo(getChannelId(), channelPosition, position, ((Article) tab.adapter.getItem(position)).getVideoId());
                    }
                    break;
                }
                case 406: {
                    VideoPlayManager manager = VideoPlayManager.getInstance();
                    int pendingPosition = (Integer) params.get(ParamKeys.POSITION, -1);
                    // Records the pending position so onScrollStateChanged restores that item once
                    // scrolling stops. Trigger 1 marks completion for command 43.
                    if (manager.immerseActive && VideoPlayManager.isImmerseSupported()) {
                        manager.excludedPosition = pendingPosition;
                    }
                    playTrigger = 1;
                    boolean scrolled = false;
                    // Tries the item after the one playing. For example, playing 4 targets 5. If 5
                    // is off the list or no offset can be found, scrollToPosition returns 0 and
                    // the state stays as it is.
                    if (isEnabled() && VideoPlayManager.isImmerseSupported()
                            && scrollToPosition(VideoPlayManager.getInstance().getPlayingPosition() + 1) != 0) {
                        scrolled = true;
                    }
                    if (scrolled) {
                        VideoPlayManager.getInstance().switchState(3);
                    }
                    break;
                }
                case 43:
                    if (isEnabled()) {
                        // The lock taken by commands 103 or 393 is released first, and the trigger
                        // is captured before it is reset at the end.
                        VideoPlayManager.getInstance().setLockState(false);
                        int trigger = playTrigger;
                        boolean playing = false;
                        // In the background playback is stopped instead of started.
                        if (!SystemConfig.isForeground) {
                            MediaPlayerManager.getInstance().stopPlayback();
                        } else if (isEnabled() && VideoPlayManager.isImmerseSupported()) {
                            if (VideoPlayManager.getInstance().isStartAllowed()) {
                                if (!TextUtils.isEmpty(VideoPlayManager.getInstance().getPositionTag())) {
                                    if (VideoPlayManager.getInstance().enabled
                                            && (getCurrentTabView() instanceof InfoFlowChannelContentTab)) {
                                        // Locates the row by the manager's position tag among the
                                        // list's views.
                                        View currItem = ((InfoFlowChannelContentTab) getCurrentTabView()).listView.findViewWithTag(
                                                VideoPlayManager.getInstance().getPositionTag());
                                        if (currItem instanceof VideoItemBase) {
                                            VideoItemBase item = (VideoItemBase) currItem;
                                            // A row without the video widget gets the widget bound
                                            // and the article played with the captured trigger and
                                            // the album values from the overridable getters. A row
                                            // that already holds it is only paused, and only when
                                            // its position matches the saved lastPlayingPos.
                                            if (!item.isContainVideoWidget()) {
                                                Article article = item.getVideoArticle();
                                                MediaPlayerManager.getInstance().bindVideoOperator(item.getVideoWidget());
                                                MediaPlayerManager.getInstance().playArticleFromCard(article, trigger, allowPlayNext, getAlbumType(), getAlbumId(), getAlbumTitle());
                                                VideoPlayManager manager = VideoPlayManager.getInstance();
                                                // While immersion is active, the flag is set and the
                                                // stored position info is re-sent with the support
                                                // flag true.
                                                if (manager.immerseActive) {
                                                    manager.immersionFlag = true;
                                                    if (manager.positionInfo != null) {
                                                        manager.onImmersionPositionChange(manager.positionInfo.listPosition, manager.positionInfo.itemPosition,
                                                                manager.positionInfo.videoId, true);
                                                    }
                                                }
                                                int itemPosition = item.position;
                                                if (uiObserver != null && article != null) {
                                                    Params statusParams = Params.obtain();
                                                    statusParams.put(ParamKeys.ARTICLE_URL, article.getUrl());
                                                    statusParams.put(ParamKeys.ARTICLE_TITLE, article.getInfo().title);
                                                    statusParams.put(ParamKeys.VIDEO_ID, article.getVideoId());
                                                    // 2 when the channel exists in the model and the
                                                    // stat reporter's tab source is non-zero. Otherwise
                                                    // 6 for a channel id of 0 or less and 0 for a
                                                    // positive one. For example, channel 12 in the model
                                                    // with tab source 0 gives 0.
                                                    int statType;
                                                    if (ChannelModel.getInstance().hasChannel(article.channelId)) {
                                                        InfoFlowStatReporter.getInstance();
                                                        if (InfoFlowStatReporter.getTabFrom() != 0) {
                                                            statType = 2;
                                                        } else {
                                                            statType = article.channelId <= 0L ? 6 : 0;
                                                        }
                                                    } else {
                                                        statType = article.channelId <= 0L ? 6 : 0;
                                                    }

                                                    statusParams.put(ParamKeys.STAT_TYPE, statType);
                                                    statusParams.put(ParamKeys.ARTICLE, article);
                                                    statusParams.put(ParamKeys.ITEM_POSITION, itemPosition);
                                                    // The row position is sent as both the item position
                                                    // and the item index.
                                                    statusParams.put(ParamKeys.ITEM_INDEX, itemPosition);
                                                    statusParams.put(ParamKeys.CHANNEL_ID, Long.valueOf(article.channelId));
                                                    uiObserver.handleAction(495, statusParams, null);
                                                    statusParams.recycle();
                                                }
                                                playing = true;
                                                // The listener gets the position tag, not the video
                                                // id, and the callback follows the trigger held in
                                                // the field.
                                                String id = VideoPlayManager.getInstance().getPositionTag();
                                                if (playTrigger == 3) {
                                                    if (listener != null) {
                                                        listener.playOnSlid(id, article);
                                                    }
                                                } else if (playTrigger == 2) {
                                                    if (listener != null) {
                                                        listener.playOnClick(id, article);
                                                    }
                                                } else if (playTrigger == 1) {
                                                    if (listener != null) {
                                                        listener.playOnComplete(id, article);
                                                    }
                                                }
                                            } else if (lastPlayingPos >= 0 && lastPlayingPos ==
                                                    VideoPlayManager.getInstance().getPlayingPosition()) {
                                                MediaPlayerManager.getInstance().pausePlayback();
                                                playing = true;
                                            }
                                        }
                                    }
                                }
                                // Cleared whenever starting was allowed, whether or not a video
                                // started.
                                VideoPlayManager.getInstance().startPending = false;
                            } else if (VideoPlayManager.getInstance().enabled) {
                                // When starting is not allowed but the manager is enabled,
                                // immersion is rebuilt from scratch.
                                activateImmerse();
                            }
                        }
                        // A complete or click trigger that neither started nor paused a video
                        // switches the manager to state 1.
                        if ((playTrigger == 1 || playTrigger == 2) && !playing) {
                            VideoPlayManager.getInstance().switchState(1);
                        }
                        lastPlayingPos = -1;
                        // Back to the default, so the next start counts as a slide unless another
                        // command sets the trigger.
                        playTrigger = 3;
                    }
                    handled = false;
                    break;
                default:
                    handled = false;
                    break;
            }
            result = handled;
        }
        return result;
    }

    /**
     * Default album values passed to playArticleFromCard. Subclasses override them to supply album
     * data.
     */
    public int getAlbumType() {
        return 0;
    }

    public String getAlbumId() {
        return "";
    }

    public String getAlbumTitle() {
        return "";
    }

    public final void activateImmerse() {
        // resetImmerse runs first, so items registered for an earlier channel are cleared before
        // this channel's visible rows are added.
        resetImmerse();
        if (isEnabled()) {
            if (getCurrentTabView() != null && ((InfoFlowChannelContentTab) getCurrentTabView()).listView != null) {
                long channelId = getChannelId();
                // Restores the saved position for this channel, if there is one.
                VideoPlayInfo info = (VideoPlayInfo) videoInfoMap.get(channelId);
                if (info != null) {
                    VideoPlayManager.getInstance().setPositionInfo(info.listPosition, info.itemPosition, info.videoId);
                }
                // The manager's videoId field receives the channel id. resetImmerse sets it to a
                // reset value.
                VideoPlayManager.getInstance().videoId = channelId;
                ListView listView = ((InfoFlowChannelContentTab) getCurrentTabView()).listView;
                // The loop runs to the adapter count, but getChildAt returns null past the
                // attached children, and the instanceof checks skip those.
                for (int i = 0; i < listView.getCount(); i++) {
                    View item = listView.getChildAt(i);
                    if (item instanceof VideoItemBase) {
                        VideoPlayManager.getInstance().addItem(channelId, ((VideoItemBase) item).getVideoPositionItem());
                    } else if (item instanceof SeparatorCard) {
                        // A separator is registered only if it also implements IVideoThemeAdapter,
                        // and then as both a theme adapter and an alpha view.
                        if (item instanceof IVideoThemeAdapter) {
                            VideoPlayManager.getInstance().addThemeAdapter((IVideoThemeAdapter) item);
                            VideoPlayManager.getInstance().addAlphaView(item);
                        }
                    }
                }
                refreshVisibleItems();
                VideoPlayManager manager = VideoPlayManager.getInstance();
                // resetImmerse has just cleared immerseActive, so this block is the step that
                // turns immersion back on and applies autoPlay.
                if (!manager.immerseActive) {
                    manager.immerseActive = true;
                    // The manager ignores state requests until enabled; resetImmerse disables it.
                    manager.enabled = true;
                    manager.playEnabled = autoPlay;
                    manager.startPending = false;
                }
            }
        }
    }

    /**
     * Static, so it acts only on the shared manager. Offsets, alpha and theme progress are zeroed
     * and the items refreshed before the lists are cleared. Clearing first would leave those views
     * with their old offsets.
     */
    public static void resetImmerse() {
        VideoPlayManager manager = VideoPlayManager.getInstance();
        manager.immerseActive = false;
        manager.cancelScheduledTasks();
        manager.progress = 0.0F;
        for (int i = 0; i < manager.itemViews.size(); i++) {
            VideoPositionItem item = (VideoPositionItem) manager.itemViews.get(i);
            if (item != null) {
                item.setStartOffset(0.0F);
                item.setEndOffset(0.0F);
                item.setExtraOffset(0.0F);
            }
        }
        manager.applyAlphaViews(0.0F);
        manager.applyThemeProgress(0.0F);
        manager.refreshItems();
        manager.itemViews.clear();
        manager.themeAdapters.clear();
        manager.alphaViews.clear();
        manager.moveFlag = true;
        manager.fadeFlag = false;
        manager.enabled = false;
        manager.immersionFlag = false;
        // The manager ends disabled in state 2 with every position at -1, until activateImmerse
        // enables it again.
        manager.currentState = 2;
        manager.positionInfo = null;
        manager.videoId = -9999L;
        manager.immerseActive = false;
        manager.lastPosition = -1;
        manager.excludedPosition = -1;
        manager.currentPosition = -1;
        manager.playingPosition = -1;
        manager.startPending = false;
    }

    /**
     * Each call stores a new object and replaces any earlier entry for the channel.
     */
    private void putVideoInfo(long channelId, int listPosition, int itemPosition, String videoId) {
        if (isEnabled()) {
            VideoPlayInfo videoInfo = new VideoPlayInfo();
            videoInfo.listPosition = listPosition;
            videoInfo.itemPosition = itemPosition;
            videoInfo.videoId = videoId;
            videoInfoMap.put(channelId, videoInfo);
        }
    }

    private void removeVideoInfo(long channelId) {
        if (isEnabled()) {
            videoInfoMap.remove(Long.valueOf(channelId));
        }
    }

    /**
     * Returns the pixel distance of the scroll it posted, or 0 when none was posted. A visible
     * target is scrolled by its top. An off-screen target is reached from the playing row's bottom
     * when scrolling down. When scrolling up, the target row is looked up again, so an off-screen
     * target gives 0. For example, playing 3 with target 4 hidden and row 3's bottom at 900 posts
     * 900 and returns it.
     */
    private int scrollToPosition(int position) {
        int offsetScroll;
        if (!isEnabled()) {
            return 0;
        }
        ListView listView = ((InfoFlowChannelContentTab) getCurrentTabView()).listView;
        if (listView == null || listView.getAdapter() == null) {
            return 0;
        }
        int itemCount = getItemCount(listView.getAdapter());
        if (position >= itemCount || position < 0) {
            return 0;
        }

        VideoItemBase currItem = findVideoItem(position);
        if (currItem != null) {
            offsetScroll = currItem.getTop();
            if (offsetScroll != 0 && position < itemCount) {
                listView.post(new SmoothScrollRunnable(this, listView, offsetScroll, 1500));
            }
        } else {
            int playingPosition = VideoPlayManager.getInstance().getPlayingPosition();
            boolean scrollDown = position > playingPosition;
            View item = findVideoItem(scrollDown ? playingPosition : position);
            if (item != null) {
                offsetScroll = scrollDown ? item.getBottom() : item.getTop();
                if (offsetScroll != 0 && position < itemCount) {
                    listView.post(new OffscreenScrollRunnable(this, listView, offsetScroll, 1500));
                }
            } else {
                offsetScroll = 0;
            }
        }
        return offsetScroll;
    }

    private static int getItemCount(ListAdapter adapter) {
        // Counts only data rows. For example, a wrapped adapter with 12 rows, 1 header and 1
        // footer gives 10.
        return adapter == null ? 0 : (adapter instanceof HeaderViewListAdapter) ? adapter.getCount() - ((HeaderViewListAdapter) adapter).getHeadersCount() - ((HeaderViewListAdapter) adapter).getFootersCount() : adapter.getCount();
    }

    /**
     * Searches only the attached child views by their item position. Rows that are scrolled away
     * give null.
     */
    private VideoItemBase findVideoItem(int position) {
        if (!isEnabled()) {
            return null;
        }
        ListView listView = ((InfoFlowChannelContentTab) getCurrentTabView()).listView;
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child instanceof VideoItemBase && ((VideoItemBase) child).position == position) {
                    return (VideoItemBase) child;
                }
            }
        }
        return null;
    }

    /**
     * Every public entry point checks this. A subclass returning false makes the assistant ignore
     * scrolls and commands.
     */
    public boolean isEnabled() {
        return true;
    }

    public abstract void refreshVisibleItems();

    public abstract long getChannelId();

    /**
     * activateImmerse, scrollToPosition and findVideoItem cast the result to
     * InfoFlowChannelContentTab.
     */
    public abstract View getCurrentTabView();

    /**
     * The three callbacks match playTrigger values 1, 2 and 3 in command 43. playOnClick is also
     * called from command 103's direct path with the video id.
     */
    public interface IListener {
        void playOnComplete(String id, Article article);

        void playOnClick(String id, Article article);

        void playOnSlid(String id, Article article);
    }
}
