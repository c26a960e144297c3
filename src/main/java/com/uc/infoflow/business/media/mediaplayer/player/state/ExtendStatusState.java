/*
 * Tracks a two-value extend status, None or PlayList, as a small state machine driven by player
 * messages passed to handleMessage. From None, messages 10020 and 10038 move it to PlayList. From
 * PlayList, messages 10018, 10023, 10032, 10033, 10040 and 10034 move it back to None, and 10034
 * also forwards command 8 with the message's data and reason to the shared command processor.
 * processCommand always returns false, and each real change is reported to the StateManager
 * singleton with the old and new value.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

public final class ExtendStatusState extends BaseState {

    /**
     * @param commandProcessor  命令处理器
     * @param defaultState      默认状态
     */
    public ExtendStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        // The cast requires currentState to hold an ExtendStatus value, and a switch on null
        // throws NullPointerException.
        switch ((MediaPlayerStateData.ExtendStatus) currentState) {
            case None:
                switch (message) {
                    case 10020:
                    case 10038:
                        changeState(MediaPlayerStateData.ExtendStatus.PlayList);
                        r = true;
                        break;
                }
                break;
            case PlayList:
                switch (message) {
                    case 10018:
                    case 10023:
                    case 10032:
                    case 10033:
                    case 10040:
                        changeState(MediaPlayerStateData.ExtendStatus.None);
                        r = true;
                        break;
                    case 10034:
                        changeState(MediaPlayerStateData.ExtendStatus.None);
                        // The status is already None when command 8 is issued, and the message's
                        // own data and reason are passed through unchanged.
                        commandProcessor.processCommand(8, data, reason);
                        r = true;
                        break;
                }
                break;
        }
        // True only when the message caused one of the transitions above; a message not listed for
        // the current status leaves it unchanged and returns false.
        return r;
    }

    private void changeState(IState extendStatus) {
        // Comparing by reference is enough for enum constants, so setting the current status again
        // sends no notification.
        if (this.currentState != extendStatus) {
            IState oldState = this.currentState;
            this.currentState = (MediaPlayerStateData.ExtendStatus) extendStatus;
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.ExtendStatus.class, oldState, extendStatus);
        }
    }
}
