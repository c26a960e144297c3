package com.uc.infoflow.business.audios.player;

import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;

/**
 * Hears the play state of the audio player (registered in AudioModel's stateObservers); an
 * article's audio bar hands its own listener one to follow the audio it shows.
 */
public interface AudioStateListener extends IAudioPlayCallbackListener {
}
