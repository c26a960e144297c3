/*
 * Keeps the on/off value for the comment overlay and flips it on each 10065 message, reporting the
 * flip through the StateManager singleton. Every other message and every command returns false, so
 * the manager knows it was not used.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

/**
 * Whether comments fly over the video: the player's setting button (10065) switches them on and
 * off.
 */
public final class DanmakuStatusState extends BaseState {

    public DanmakuStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        // Never consumes a command.
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        if (message == 10065) {
            // Any value other than DanmakuEnable, including a null default, flips to
            // DanmakuEnable.
            changeState(currentState == MediaPlayerStateData.DanmakuStatus.DanmakuEnable
                    ? MediaPlayerStateData.DanmakuStatus.DanmakuDisable : MediaPlayerStateData.DanmakuStatus.DanmakuEnable);
            r = true;
        }
        return r;
    }

    private void changeState(IState newState) {
        // The equality check keeps StateManager from hearing about an unchanged value; a flip
        // always differs, so here it always reports.
        if (this.currentState != newState) {
            IState oldState = this.currentState;
            this.currentState = newState;
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.DanmakuStatus.class, oldState, newState);
        }
    }
}
