/*
 * Tracks playback status (Playing, Paused, Prepare, Completed) and reacts to player messages
 * passed to handleMessage, choosing a transition from the current status and the message code.
 * Some messages only change the recorded status. The group 10001, 10006, 10021, 10026 and 10049
 * also sends a command to the shared command processor: command 2 when leaving Playing, and
 * command 1 when moving to Playing from Paused or Completed. processCommand always returns false,
 * and each real status change is reported both to the StateManager singleton and as a
 * PLAY_STATUS_CHANGED notification carrying the new status.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.base.params.Params;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

public final class PlayStatusState extends BaseState {

    /**
     * @param commandProcessor  命令处理器
     * @param defaultState      默认状态
     */
    public PlayStatusState(ICommandProcessor commandProcessor, IState defaultState) {
        super(commandProcessor, defaultState);
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        return false;
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;
        // No transition here ever enters Prepare, so it can only be a starting status; it is left
        // via 10009 to Playing or 10010 to Paused.
        switch ((MediaPlayerStateData.PlayStatus) currentState) {
            case Playing:
                switch (message) {
                    case 10001:
                    case 10006:
                    case 10021:
                    case 10026:
                    case 10049:
                        // The command goes out before the status changes, so the recorded status
                        // is still Playing while the processor handles command 2.
                        commandProcessor.processCommand(2, null, null);
                        changeState(MediaPlayerStateData.PlayStatus.Paused);
                        r = true;
                        break;
                    // These codes move to Paused without sending any command, unlike the group
                    // above.
                    case 10010:
                    case 10013:
                        changeState(MediaPlayerStateData.PlayStatus.Paused);
                        r = true;
                        break;
                    // Only Playing can become Completed; 10011 in any other status returns false.
                    case 10011:
                        changeState(MediaPlayerStateData.PlayStatus.Completed);
                        r = true;
                        break;
                }
                break;
            case Paused:
                switch (message) {
                    case 10001:
                    case 10006:
                    case 10021:
                    case 10026:
                    case 10049:
                        commandProcessor.processCommand(1, null, null);
                        changeState(MediaPlayerStateData.PlayStatus.Playing);
                        r = true;
                        break;
                    case 10009:
                        changeState(MediaPlayerStateData.PlayStatus.Playing);
                        r = true;
                        break;
                }
                break;
            case Prepare:
                switch (message) {
                    case 10009:
                        changeState(MediaPlayerStateData.PlayStatus.Playing);
                        r = true;
                        break;
                    case 10010:
                        changeState(MediaPlayerStateData.PlayStatus.Paused);
                        r = true;
                        break;
                }
                break;
            // 10049 is not in this group, so it does nothing once playback has completed, although
            // it switches between Playing and Paused.
            case Completed:
                switch (message) {
                    case 10001:
                    case 10006:
                    case 10021:
                    case 10026:
                        commandProcessor.processCommand(1, null, null);
                        changeState(MediaPlayerStateData.PlayStatus.Playing);
                        r = true;
                        break;
                    case 10009:
                        changeState(MediaPlayerStateData.PlayStatus.Playing);
                        r = true;
                        break;
                }
                break;
        }
        // True only when a transition happened; unlisted messages leave the status unchanged and
        // return false.
        return r;
    }

    private void changeState(IState playStatus) {
        // The reference check keeps both notifications from firing when the status does not
        // actually change.
        if (this.currentState != playStatus) {
            IState oldState = this.currentState;
            this.currentState = (MediaPlayerStateData.PlayStatus) playStatus;
            StateManager.getInstance().notifyStateChanged(MediaPlayerStateData.PlayStatus.class, oldState, playStatus);
            // Sent after StateManager has been told, carrying the new status object.
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.PLAY_STATUS_CHANGED, this.currentState));
        }
    }
}
