/*
 * Implemented by the status enums, each of whose values is one shifted bit.
 */
package com.uc.infoflow.business.media.mediaplayer.player.interfaces;

/**
 * One value of a player state dimension. Each value is a single bit, so a set of values is a mask.
 */
public interface IState {
    int value();
}
