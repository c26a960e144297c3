/*
 * Listener of the player's play position for each audio; implementers must handle the position,
 * while buffering is optional.
 */
package com.uc.infoflow.channel.widget.audio;

/**
 * Told of the play position of the audio player.
 */
public interface IAudioSeekBarCallBackListener {
    void onAudioSeekBarChangedCallBack(String audioId, float position);

    /**
     * How much of the audio is buffered, in percent.
     */
    default void onAudioBufferingUpdate(String audioId, int percent) {
    }
}
