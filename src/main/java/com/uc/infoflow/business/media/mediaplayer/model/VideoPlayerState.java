/*
 * Carries a video's duration and names the player's shared vocabulary: switch progress states, the
 * two VR viewing modes, the two video kinds, and listener contracts for availability, buffering
 * and seek position. The switch fields start at None and zero.
 */
package com.uc.infoflow.business.media.mediaplayer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器状态信息
 */
public final class VideoPlayerState {
    public int mDuration;

    public enum VideoSwitchState {
        None,
        Switching,
        Switched
    }

    public interface AvailableListener {
        void notifyAvailable(boolean available, boolean canSeek);
    }

    /**
     * Separate from the same-shaped listener interfaces nested in PlayerCallBackData. An
     * implementation of these cannot be passed to that class's add methods.
     */
    public interface BufferChangedListener {
        void notifyBufferChanged(boolean available, boolean isBuffering, int percent, int bufferSize);
    }

    public interface PosChangedListener {
        void notifySeekPosChanged(boolean available, boolean seeking, boolean seekingBack, int duration, int seekUnit, boolean playingMedia);
    }

    /**
     * 全景视频的两种观看模式
     */
    public enum VRMode {
        VR_GLASSES,
        VR_PANORAMA
    }

    /**
     * 视频分为vr/普通两种
     */
    public enum VideoKind {
        vr_video,
        normal_video
    }

    private VideoSwitchState switchState = VideoSwitchState.None;

    private long switchStartTime = 0;
    private long switchEndTime = 0;
    private int bufferPercent = 0;

    private List pendingStates = new ArrayList();
}
