package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Turns device tilt into one of two orientation codes and acts on a change only after it has held
 * for 800 ms.
 */
final class OrientationListener extends OrientationEventListener
{
    final com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore owner;

    OrientationListener(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore, Context context)
    {
        super(context);
        owner = mediaplayercore;
    }

    @Override
    public final void onOrientationChanged(int i)
    {
        int j;
label0:
        {
            // Nothing happens unless the video allows full screen, the system auto-rotate setting is
            // nonzero, neither tip flag is set, and the angle is known (-1 means unknown).
            if (!PlayerCallBackData.getInstance().enableFullScreen || Settings.System.getInt(owner.getContext().getContentResolver(), "accelerometer_rotation", 0) == 0 || com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.suppressFullScreenTip || com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.suppressMiniScreenTip || i == -1)
                return;
            // Sideways angles map to 10017, upright ones to 10018
            if (45 < i && i <= 135)
            {
                j = 10017;
                break label0;
            }
            if (225 < i && i <= 315)
            {
                j = 10017;
                break label0;
            }
            // For example, 90 and 270 give 10017, while 0, 180 and 330 give 10018.
            j = 10018;
        }
        if (owner.delayedMessageId == j)
            return;
        owner.delayedMessageId = j;
        // Removing the pending post before reposting restarts the 800 ms wait, so quick
        // back-and-forth tilts run it only once.
        owner.getHandler().removeCallbacks(owner.progressRunnable);
        owner.getHandler().postDelayed(owner.progressRunnable, 800L);
    }
}
