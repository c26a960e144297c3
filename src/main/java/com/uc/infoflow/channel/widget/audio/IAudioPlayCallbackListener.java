/*
 * Listener of the audio player's play events. Each method names the audio it concerns, so an
 * implementer compares that id with its own and ignores the rest; only onAudioBufferingUpdate has
 * an empty default.
 */
package com.uc.infoflow.channel.widget.audio;

/**
 * Told of the play state of the audio player, each call naming the audio it is about.
 */
public interface IAudioPlayCallbackListener {
    void onVpsStartCallback(String audioId);

    void onAudioPrepareCallBack(String audioId);

    void onAudioPlayCallBack(String audioId);

    void onAudioPauseCallBack(String audioId);

    void onAudioCompleteCallBack(String audioId);

    void onAudioErrorCallBack(String audioId, int what, int extra);

    /**
     * The player moved from one audio to the next.
     */
    void onAudioIdChange(String oldAudioId, String newAudioId);

    /**
     * How much of the audio is buffered, in percent. Views that show no buffer leave it be.
     */
    default void onAudioBufferingUpdate(String audioId, int percent) {
    }
}
