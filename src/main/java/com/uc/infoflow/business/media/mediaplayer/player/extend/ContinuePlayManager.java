/*
 * Keeps one shared play list and the current index, and runs the countdown that plays the next
 * item. dispatchPlayListChanged tells listeners whether the list has more than one item and
 * whether an item follows the current one. onAutoPlayInfo moves autoPlayState from INIT to END
 * through SHOW_LIST or PREPARE_PLAY as countdown cues arrive, and calls the operator to show or
 * hide the list and play next. reset empties the list and restores the initial state, but keeps
 * the listeners.
 */
package com.uc.infoflow.business.media.mediaplayer.player.extend;

import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表管理器
 */
public final class ContinuePlayManager {
    /**
     * 当前播放位置
     */
    public int currentIndex;
    /**
     * 播放列表
     */
    public List<VideoItem> playList = new ArrayList<>();
    /**
     * 播放列表监听
     */
    public List<PlayListDataChangedListener> playListListeners = new ArrayList<>();
    /**
     * Created lazily by the first getInstance call and shared by all later callers.
     */
    private static ContinuePlayManager instance;
    /**
     * 自动播放状态
     */
    public AutoPlayState autoPlayState;
    public boolean autoPlayed;
    /**
     * Set when the user picked the playing episode himself; reset with the list.
     */
    public boolean manualSwitch;

    private ContinuePlayManager() {
        this.reset();
    }

    /**
     * 获取实例
     */
    public static ContinuePlayManager getInstance() {
        if (instance == null) {
            instance = new ContinuePlayManager();
        }
        return instance;
    }

    /**
     * 重置
     */
    public final void reset() {
        // Index -1 means no item is current. With two items, -1 + 1 < 2 still reports that a next
        // item exists.
        currentIndex = -1;
        autoPlayState = AutoPlayState.INIT;
        autoPlayed = false;
        manualSwitch = false;
        // The listener list is not cleared here, so listeners persist across resets.
        this.playList.clear();
    }

    /**
     * 获取播放列表数量
     */
    public final int getPlayListSize() {
        return this.playList.size();
    }

    /**
     * 获取播放列表条目
     */
    public final VideoItem getPlayListItem(int playItem) {
        VideoItem video = null;
        // An index outside the list, including -1, returns null instead of throwing.
        if (playItem < playList.size() && playItem >= 0) {
            video = playList.get(playItem);
        }
        return video;
    }

    /**
     * 添加播放列表监听
     */
    public final void addPlayListListener(PlayListDataChangedListener listener) {
        // A listener already present, by equals, is not added twice, so it is notified once per
        // dispatch.
        if (!this.playListListeners.contains(listener)) {
            this.playListListeners.add(listener);
        }
    }

    /**
     * 分发播放列表变动事件
     */
    public final void dispatchPlayListChanged() {
        // A single-item list is reported as no play list.
        boolean playListExists = this.playList.size() > 1;
        // With three items, index 1 gives 2 < 3, so hasNext is true; index 2 gives false.
        boolean playNext = playListExists && this.currentIndex + 1 < this.playList.size() ? true : false;

        for (int i = 0; i < this.playListListeners.size(); i++) {
            this.playListListeners.get(i).notifyPlayListChanged(playListExists, playNext);
        }
    }

    /**
     * 回调自动播放
     */
    public final void onAutoPlayInfo(AutoPlayInfo tips, IAutoPlayOperator operator) {
        // Cues that arrive in END are ignored until reset puts the state back to INIT.
        switch (this.autoPlayState) {
            case INIT://初始条件
                boolean playListExists = this.playList.size() > 1;
                // Same test as dispatchPlayListChanged, so auto-play only runs when a next item
                // exists.
                boolean playNext = playListExists && this.currentIndex + 1 < this.playList.size();

                if (playNext) {
                    // 存在下一集时才自动播放
                    if (AutoPlayInfo.AUTO_PLAY_INFO_6_SECOND == tips) {
                        // If the list is already visible it is left open and the state skips to
                        // PREPARE_PLAY, so the 2-second cue does not hide it.
                        if (operator.isPlayListShown()) {
                            this.autoPlayState = AutoPlayState.PREPARE_PLAY;
                        } else {
                            operator.showPlayList();
                            this.autoPlayState = AutoPlayState.SHOW_LIST;
                        }
                        // 显示提示toast
                        String tipText = Theme.getString(R.string.media_controller_auto_play_releted_tips);
                        // The toast is shown in both branches, once per countdown.
                        ToastManager.getInstance().showToast(tipText, 0);
                    } else if (AutoPlayInfo.AUTO_PLAY_INFO_1_SECOND == tips) {
                        // A 1-second cue in INIT, for example when the 6-second cue never came,
                        // plays next at once.
                        operator.playNext();
                        this.autoPlayState = AutoPlayState.END;
                    }
                }
                break;
            case SHOW_LIST://播放列表已显示
                // SHOW_LIST acts only on the 2-second cue; any other cue leaves the state
                // unchanged.
                if (AutoPlayInfo.AUTO_PLAY_INFO_2_SECOND == tips) {
                    operator.hidePlayList();
                    this.autoPlayState = AutoPlayState.PREPARE_PLAY;
                }
                break;
            case PREPARE_PLAY:
                if (AutoPlayInfo.AUTO_PLAY_INFO_1_SECOND == tips) {
                    operator.playNext();
                    this.autoPlayState = AutoPlayState.END;
                }
                break;
            default:
                break;
        }
    }

    public interface PlayListDataChangedListener {
        /**
         * hasPlayList and hasNext are the two flags computed by dispatchPlayListChanged.
         */
        void notifyPlayListChanged(boolean hasPlayList, boolean hasNext);
    }

    /**
     * 自动播放操作
     */
    public interface IAutoPlayOperator {

        /**
         * 播放下一个视频
         */
        void playNext();

        /**
         * 是否显示播放列表
         */
        boolean isPlayListShown();

        /**
         * 显示播放列表
         */
        void showPlayList();

        /**
         * 关闭播放列表
         */
        void hidePlayList();
    }

    /**
     * The cues in countdown order; onAutoPlayInfo expects 6, then 2, then 1 second.
     */
    public static enum AutoPlayInfo {
        /**
         * 下集开始前6s
         */
        AUTO_PLAY_INFO_6_SECOND,
        /**
         * 倒数2s
         */
        AUTO_PLAY_INFO_2_SECOND,
        /**
         * 倒数1s
         */
        AUTO_PLAY_INFO_1_SECOND
    }

    /**
     * END is final; only reset leaves it.
     */
    public static enum AutoPlayState {
        /**
         * 初始状态
         */
        INIT,
        /**
         * 打开播放列表
         */
        SHOW_LIST,
        /**
         * 准备播放
         */
        PREPARE_PLAY,
        /**
         * 结束
         */
        END
    }
}
