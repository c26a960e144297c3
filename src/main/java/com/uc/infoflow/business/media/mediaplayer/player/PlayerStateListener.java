/*
 * Turns each reported state change into message 10031 for the owning core's observer, with the old
 * state under OLD_STATE and the new state under NEW_STATE; the type argument is not passed on.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.StateChangedListener;

/**
 * 将状态变化转发给观察者
 */
final class PlayerStateListener implements StateChangedListener {

    final MediaPlayerCore owner;

    PlayerStateListener(MediaPlayerCore owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyStateChanged(Class type, IState oldState, IState newState) {
        Params pars = Params.obtain().put(PlayerParamKeys.OLD_STATE, oldState).put(PlayerParamKeys.NEW_STATE, newState);
        owner.observer.handleMessage(10031, pars, null);
        // Recycled as soon as the synchronous call returns, so an observer must not keep this
        // Params.
        pars.recycle();
    }
}
