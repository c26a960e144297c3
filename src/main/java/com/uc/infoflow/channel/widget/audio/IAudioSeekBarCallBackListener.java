package com.uc.infoflow.channel.widget.audio;

/**
 * Told of the play position of the audio player.
 */
public interface IAudioSeekBarCallBackListener {
    void onAudioSeekBarChangedCallBack(String audioId, float position);
}
