/*
 * A process-wide singleton that holds the current play's data, such as ids, texts, flags and
 * buffer and seek progress, together with four listener lists. Package-level setters update the
 * buffer and seek fields and push the new values to the buffer or position listeners.
 * resetPlayState and resetDisplayState clear these between videos. Listener lists are raw, so a
 * wrong element type only fails with ClassCastException when a notify method casts it.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器数据回调，向各监听器分发缓冲、进度、可用性和播放状态
 */
public final class PlayerCallBackData {
    /**
     * The one shared instance, created on the first getInstance call.
     */
    private static PlayerCallBackData instance;

    public String positionText = "0";
    public String totalText = "0";
    public VideoConstant.VideoEntrance entrance = VideoConstant.VideoEntrance.create();

    public List bufferListeners = new ArrayList();
    public List posListeners = new ArrayList();
    public List availableListeners = new ArrayList();
    public List stateListeners = new ArrayList();

    public boolean buffering;
    public boolean fullyBuffered;
    /**
     * Set while a video plays that must not pause the audio player (a video starting pauses the
     * audio unless this is set).
     */
    public boolean keepAudioPlaying;

    /**
     * Minimum gap in milliseconds between percent notifications below 91 percent.
     */
    private final int notifyIntervalMs = 200;
    long lastNotifyTime;

    int mPercent;
    int bufferSize;

    public int volume;
    public int brightness;

    boolean available;
    boolean seeking;
    boolean seekingBack;
    /** The play position: the progress ticker's while playing, the drag's while seeking. */
    public int seekPos;

    private PlayerCallBackData() {

    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static PlayerCallBackData getInstance() {
        if (null == instance) instance = new PlayerCallBackData();

        return instance;
    }

    /**
     * Only a change to not-buffering notifies right away. Setting it to true updates the field
     * silently, and listeners see it on the next buffer notification.
     */
    final void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (!buffering) {
            this.notifyBufferListeners();
        }

    }

    /**
     * An unchanged percent does nothing. A changed one is always stored but only sent when more
     * than 200 ms have passed or it is above 90. For example, with lastNotifyTime 1000 and now
     * 1150, a change to 50 is stored but not sent; a change to 95 at the same moment is sent.
     */
    final void setPercent(int percent) {
        if (this.mPercent != percent) {
            this.mPercent = percent;
            long now;
            // 距上次通知超过间隔或接近缓冲完成时才通知
            if ((now = System.currentTimeMillis()) - this.lastNotifyTime > (long) this.notifyIntervalMs || percent > 90) {
                this.notifyBufferListeners();
                this.lastNotifyTime = now;
            }

        }
    }

    /**
     * Notifies only when the size actually changes.
     */
    final void setBufferSize(int bufferSize) {
        if (this.bufferSize != bufferSize) {
            this.bufferSize = bufferSize;
            this.notifyBufferListeners();
        }
    }

    /**
     * Notifies on every call with fromUser true, including when seeking ends.
     */
    final void setSeeking(boolean seeking) {
        this.seeking = seeking;
        this.notifyPosListeners(true);
    }

    public boolean isLoop;
    public boolean isAutoPlay;
    public boolean isLive;
    public boolean isMuted;

    boolean mCanSeekBack;
    boolean mCanSeekForward;
    public boolean isFullScreen;

    public boolean downloadChecked;
    public int mDuration;

    public String mTitle;

    // ids
    public String articleId;
    public String videoId;
    public String categoryName;
    public String extraInfo;

    public String shareUrl;
    public String pageUrl;

    public long publishTime;

    /**
     * The contains check uses equals, so adding a listener that is already present is ignored; the
     * other add methods work the same way.
     */
    public final void addBufferChangedListener(BufferChangedListener listener) {
        if (!this.bufferListeners.contains(listener)) {
            this.bufferListeners.add(listener);
        }

    }

    public final void addPosChangedListener(PosChangedListener listener) {
        if (!this.posListeners.contains(listener)) {
            this.posListeners.add(listener);
        }

    }

    public final void addAvailableListener(AvailableListener listener) {
        if (!this.availableListeners.contains(listener)) {
            this.availableListeners.add(listener);
        }

    }

    public final void addPlayStateListener(PlayStateListener listener) {
        if (!this.stateListeners.contains(listener)) {
            this.stateListeners.add(listener);
        }

    }

    /**
     * Reports buffering as true while either buffering or fullyBuffered is set. The size is
     * re-read on each pass, so a listener added during a callback is also called in the same pass.
     */
    final void notifyBufferListeners() {
        for (int i = 0; i < this.bufferListeners.size(); ++i) {
            ((BufferChangedListener) this.bufferListeners.get(i)).notifyBufferChanged(this.available, this.buffering || this.fullyBuffered, this.mPercent, this.bufferSize);
        }

    }

    final void notifyPosListeners(boolean fromUser) {
        for (int i = 0; i < this.posListeners.size(); ++i) {
            ((PosChangedListener) this.posListeners.get(i)).notifySeekPosChanged(this.available, this.seeking, this.seekingBack, this.mDuration, this.seekPos, fromUser);
        }

    }

    /**
     * canSeek is true only when the player is available and both seek directions are allowed.
     */
    final void notifyAvailableListeners() {
        for (int i = 0; i < this.availableListeners.size(); ++i) {
            ((AvailableListener) this.availableListeners.get(i)).notifyAvailable(this.available, this.available && this.mCanSeekBack && this.mCanSeekForward);
        }

    }

    public final void dispatchPlayState(int state) {
        // The list is a public field and can be replaced, so the null check guards against a list
        // set to null.
        if (null != stateListeners) {
            int i = 0;
            while (i < stateListeners.size()) {
                ((PlayStateListener) stateListeners.get(i++)).notifyPlayState(state);
            }
        }
    }

    public interface AvailableListener {
        void notifyAvailable(boolean available, boolean canSeek);
    }

    public interface BufferChangedListener {
        void notifyBufferChanged(boolean available, boolean isBuffering, int percent, int bufferSize);
    }

    public interface PosChangedListener {
        void notifySeekPosChanged(boolean available, boolean seeking, boolean seekingBack, int duration, int seekPos, boolean fromUser);
    }


    int mVideoWidth;
    int mVideoHeight;

    public long startTime;
    public boolean prepared;
    public boolean isLoading;
    public boolean isFinished;
    public boolean silent;
    public int downloadSpeed;
    public boolean controllerVisible;
    public boolean hideContainer;
    public boolean hasTitle;
    public boolean titleEnabled;
    public boolean adVisible;

    /**
     * What the current play was started with (the play request's bundle), kept for the player
     * and the play statistics: share button shown, the page it was started from, the video type
     * ("1" we-media), the play operation, the click count, full screen allowed, the album, no
     * play controls, the video url, the title shown, an ad video, the we-media article id and the
     * channel.
     */
    public boolean showShare;
    public String pageFrom;
    public String videoType;
    public int playOp;
    public int playCount;
    /**
     * Defaults to allowing full screen; the other flags in this group start false or null.
     */
    public boolean enableFullScreen = true;
    public String albumId;
    public String albumTitle;
    public boolean noManipulator;
    public String videoUri;
    public boolean needShowTitle;
    public boolean isAdVideo;
    public String weMediaArticleId;
    public long channelId;

    final void setDownloadSpeed(int speed) {
        this.downloadSpeed = speed;
    }

    /**
     * Clears the buffering state of the last video and tells the buffer and availability
     * listeners.
     */
    final void resetPlayState() {
        // The percent, bufferSize and available fields are left unchanged, so listeners receive
        // the old percent and size with isBuffering false.
        this.buffering = false;
        this.fullyBuffered = false;
        notifyBufferListeners();
        notifyAvailableListeners();
    }

    /**
     * Puts the shown position and length back to zero and tells the position listeners.
     */
    final void resetDisplayState() {
        this.positionText = "0";
        this.totalText = "0";
        this.seekPos = 0;
        // Marked as not coming from the user, unlike setSeeking.
        notifyPosListeners(false);
    }


    public interface PlayStateListener {
        void notifyPlayState(int state);
    }


    public final VideoConstant.VideoEntrance getEntrance() {
        // Creates a new entrance again if the public field was set to null.
        if (entrance == null) entrance = VideoConstant.VideoEntrance.create();
        return this.entrance;
    }

    public final String getArticleId() {
        // Returns an empty string instead of null, so callers can use the result without a null
        // check.
        return StringUtils.isEmpty(articleId) ? "" : articleId;
    }


}
