/*
 * Deferred check run for the player: while a seek is under way or any extended panel status is
 * active, it asks the owner to schedule the controller hide again; otherwise it sends message
 * 10008 to the owner.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

final class DelayedCheckRunnable
    implements Runnable
{
    final com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore owner;

    DelayedCheckRunnable(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore)
    {
        owner = mediaplayercore;
    }

    @Override
    public final void run()
    {
        // Both checks read live shared state at run time, not at posting time.
        if (PlayerCallBackData.getInstance().seeking || owner.stateManager.getState(com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.ExtendStatus.class) != com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.ExtendStatus.None)
        {
            owner.scheduleHideController();
            return;
        } else
        {
            owner.handleMessage(10008, null, null);
            return;
        }
    }
}
