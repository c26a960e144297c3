/*
 * Keeps whether the control overlay is shown and answers four messages, reporting each real change
 * to the StateManager singleton. Unrecognized messages return false so that other states can take
 * them.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

/**
 * Whether the player's controls are shown over the video: a tap on the video (10000) or the end of
 * a volume drag (10050) toggles them, the core's timer (10008) hides them, and the controls report
 * their own visibility (10062, PlayerParamKeys.VISIBLE).
 */
public final class HoverStatusState extends BaseState {

    public HoverStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        // From HoverOn it goes to HoverOff; from HoverOff or a null default it goes to HoverOn.
        if (message == 10000 || message == 10050) {
            changeState(currentState == MediaPlayerStateData.HoverStatus.HoverOn
                    ? MediaPlayerStateData.HoverStatus.HoverOff : MediaPlayerStateData.HoverStatus.HoverOn);
            r = true;
        } else if (message == 10008) {
            // 10008 only ever hides. If the overlay is already HoverOff, changeState sends
            // nothing, but the message still counts as handled.
            changeState(MediaPlayerStateData.HoverStatus.HoverOff);
            r = true;
        } else if (message == 10062 && data != null && data.get(PlayerParamKeys.VISIBLE) instanceof Boolean) {
            changeState((Boolean) data.get(PlayerParamKeys.VISIBLE)
                    ? MediaPlayerStateData.HoverStatus.HoverOn : MediaPlayerStateData.HoverStatus.HoverOff);
            r = true;
        }
        return r;
    }

    private void changeState(IState newState) {
        // A report that matches the current value notifies no one.
        if (this.currentState != newState) {
            IState oldState = this.currentState;
            this.currentState = newState;
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.HoverStatus.class, oldState, newState);
        }
    }
}
