/*
 * Gives every state handler its two shared fields: the processor its commands go to, and its
 * current value, which subclasses replace and PlayerStateManager.getState reads.
 */
package com.uc.infoflow.business.media.mediaplayer.player.interfaces;

import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;

/**
 * One state dimension of the player: it keeps its current value, moves it on player messages and
 * sends commands to the processor it was made with.
 */
public abstract class BaseState implements ICommandProcessor, IObserver {
    protected ICommandProcessor commandProcessor;
    public IState currentState;

    /**
     * The default may be any IState; subclasses compare it with their own enum or cast it to that
     * enum.
     */
    public BaseState(ICommandProcessor commandProcessor, IState defaultState) {
        this.commandProcessor = commandProcessor;
        this.currentState = defaultState;
    }
}
