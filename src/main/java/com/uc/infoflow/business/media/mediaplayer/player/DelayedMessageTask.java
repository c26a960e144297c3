package com.uc.infoflow.business.media.mediaplayer.player;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

/**
 * Posted to deliver the core's pending message later, to the core itself (its display state, then
 * the player window). It is tagged as delayed so the receiver can tell it apart from a direct call.
 */
final class DelayedMessageTask implements Runnable {
    final MediaPlayerCore core;

    DelayedMessageTask(MediaPlayerCore mediaPlayerCore) {
        this.core = mediaPlayerCore;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        // A value of -1 means no message is pending, so the run does nothing.
        if (this.core.delayedMessageId != -1) {
            Params obtain = Params.obtain();
            obtain.put(PlayerParamKeys.KEY_DELAYED, Boolean.valueOf(true));
            this.core.handleMessage(this.core.delayedMessageId, obtain, null);
            obtain.recycle();
        }
    }
}
