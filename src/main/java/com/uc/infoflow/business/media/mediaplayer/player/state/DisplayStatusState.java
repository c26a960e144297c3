/*
 * Tracks where the player is shown and changes that value only on orientation messages. Button and
 * back-key requests become commands to the processor instead of changing the value here. Each real
 * change is reported to the StateManager singleton, and the boolean result tells the manager
 * whether the message was used.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

/**
 * Where the player is shown: in its card (MiniScreen), full screen, or as the small floating
 * player (MicroScreen). Turning the phone sideways (10017) or the full-screen button (10002) goes
 * full screen; upright (10018), the back key (10032) and the back button (10023) leave full screen
 * for the card.
 */
public final class DisplayStatusState extends BaseState {

    public DisplayStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        // The current value is cast to DisplayStatus, so the default must be of that enum; a null
        // value makes the switch throw.
        switch ((MediaPlayerStateData.DisplayStatus) currentState) {
            case MiniScreen:
            case MicroScreen:
                // From the floating player, 10017 also goes straight to FullScreen. Leaving full
                // screen always lands in MiniScreen, never back in MicroScreen.
                if (message == 10017) {
                    changeState(MediaPlayerStateData.DisplayStatus.FullScreen);
                    r = true;
                } else if (message == 10002) {
                    // The full-screen button: command 4 sends 10017, which goes full screen.
                    commandProcessor.processCommand(4, null, null);
                    r = true;
                }
                break;
            case FullScreen:
                // In full screen, 10017 and 10002 fall through and return false, so a repeated
                // full-screen request does nothing.
                switch (message) {
                    case 10018:
                        changeState(MediaPlayerStateData.DisplayStatus.MiniScreen);
                        r = true;
                        break;
                    case 10023:
                    case 10032:
                        // The back keys: command 5 sends 10018, which leaves full screen.
                        commandProcessor.processCommand(5, null, null);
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
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.DisplayStatus.class, oldState, newState);
        }
    }
}
