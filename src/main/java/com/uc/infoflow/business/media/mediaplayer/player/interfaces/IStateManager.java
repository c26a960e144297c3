/*
 * Implemented by PlayerStateManager, which wraps one handler per status class and sends each
 * message either to all of them or along an intercept list.
 */
package com.uc.infoflow.business.media.mediaplayer.player.interfaces;

import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;

/**
 * Holds the player's state dimensions: it passes player messages to them and their commands back
 * to the player.
 */
public interface IStateManager extends ICommandProcessor, IObserver {
    /**
     * Limits a message to the given state classes, asked in order until one handles it.
     */
    void addInterceptInfo(int message, Class... stateClasses);

    /**
     * Null when no handler exists for the class.
     */
    IState getState(Class stateClass);
}
