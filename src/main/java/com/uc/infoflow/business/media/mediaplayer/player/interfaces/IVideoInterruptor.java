/*
 * A single-method hook asked before playing, with an int reason.
 */
package com.uc.infoflow.business.media.mediaplayer.player.interfaces;

/**
 * Asked before playback starts or goes on; true means it stopped the playing (for example to ask
 * the user first).
 */
public interface IVideoInterruptor {
    boolean interruptorPlaying(int reason);
}
