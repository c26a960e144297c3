/*
 * The handlers here report through StateManager with this same shape, and only when the values
 * differ.
 */
package com.uc.infoflow.business.media.mediaplayer.player.interfaces;

/**
 * Told when the state of one dimension (named by its state class) moves from one value to another.
 */
public interface StateChangedListener {
    void notifyStateChanged(Class stateClass, IState oldState, IState newState);
}
