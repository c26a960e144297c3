/*
 * Polls the playback position and pushes it to the shared callback data, then asks the owner to
 * update progress.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

final class ProgressUpdateRunnable
    implements Runnable
{
    final com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore owner;

    ProgressUpdateRunnable(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore)
    {
        owner = mediaplayercore;
    }

    @Override
    public final void run()
    {
        PlayerCallBackData playercallbackdata = PlayerCallBackData.getInstance();
        com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore = owner;
        int i = 0;
        // Without a video view adapter the position stays 0.
        if (mediaplayercore.videoViewAdapter != null)
            i = mediaplayercore.videoViewAdapter.getCurrentPosition();
        // While seeking, or before a positive duration is known, the position is not published, so
        // the seek position the user is dragging is left alone.
        if (!playercallbackdata.seeking && playercallbackdata.mDuration > 0)
        {
            playercallbackdata.seekPos = i;
            playercallbackdata.notifyPosListeners(false);
        }
        // Runs on every call, whether or not a position was published.
        owner.updateProgress();
    }
}
