/*
 * Keeps whether the full-screen controls are locked. While unlocked, only 10036 is used, to lock.
 * While locked, 10036 unlocks, and the two back messages return true without any change. Under an
 * intercept list that puts LockStatus first, that true result stops the back messages from
 * reaching the later classes.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

/**
 * The screen lock of the full-screen player: its button (10036) locks and unlocks; while locked
 * the back key (10032) and the back button (10023) are swallowed so the player stays.
 */
public final class LockStatusState extends BaseState {

    public LockStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        // The value is cast to LockStatus, so the default must be of that enum; a null value
        // throws in the switch.
        switch ((MediaPlayerStateData.LockStatus) currentState) {
            case UnLock:
                if (message == 10036) {
                    changeState(MediaPlayerStateData.LockStatus.Locked);
                    r = true;
                }
                break;
            case Locked:
                switch (message) {
                    case 10036:
                        changeState(MediaPlayerStateData.LockStatus.UnLock);
                        r = true;
                        break;
                    case 10023:
                    case 10032:
                        // Handled without a state change. If these messages have no intercept
                        // list, DisplayStatusState still sees them, because the manager then
                        // passes every message to every state.
                        r = true;
                        break;
                }
                break;
        }
        return r;
    }

    private void changeState(IState newState) {
        if (this.currentState != newState) {
            IState oldState = this.currentState;
            this.currentState = newState;
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.LockStatus.class, oldState, newState);
        }
    }
}
