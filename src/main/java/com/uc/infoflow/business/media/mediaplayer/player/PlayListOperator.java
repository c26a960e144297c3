/*
 * Lets the continue-play manager drive the owner's play list through owner messages: it reports
 * whether the extend status is PlayList, asks for the next item with 10039, shows the list with
 * 10037 followed by 10038, and hides it with 10040.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

final class PlayListOperator
    implements com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager.IAutoPlayOperator
{
    final com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore owner;

    PlayListOperator(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore)
    {
        owner = mediaplayercore;
    }

    @Override
    public final void hidePlayList()
    {
        // Hiding is ignored while the player is locked.
        if (owner.stateManager.getState(com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.LockStatus.class) != com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.LockStatus.Locked)
            owner.handleMessage(10040, null, null);
    }

    @Override
    public final boolean isPlayListShown()
    {
        // Only the PlayList extend status counts as shown; any other status, including None,
        // returns false.
        return owner.stateManager.getState(com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.ExtendStatus.class) == com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.ExtendStatus.PlayList;
    }

    @Override
    public final void playNext()
    {
        // Unlike show and hide, this runs even while locked.
        owner.handleMessage(10039, null, null);
    }

    @Override
    public final void showPlayList()
    {
        // Showing is ignored while the player is locked.
        if (owner.stateManager.getState(com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.LockStatus.class) != com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.LockStatus.Locked)
        {
            // The two messages are sent in this order on every show.
            owner.handleMessage(10037, null, null);
            owner.handleMessage(10038, null, null);
        }
    }
}
