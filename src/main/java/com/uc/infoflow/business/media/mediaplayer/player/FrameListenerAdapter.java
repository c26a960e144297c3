/*
 * Forwards current-frame results from the video view adapter to the owner's videoViewListener,
 * passing both rectangles and the bitmap through unchanged.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.graphics.Bitmap;
import android.graphics.Rect;

final class FrameListenerAdapter
    implements com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter.OnGetCurrentFrameListener
{
    final com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore owner;

    FrameListenerAdapter(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore mediaplayercore)
    {
        owner = mediaplayercore;
    }

    @Override
    public final void onGetCurrentFrame(Rect rect, Rect rect1, Bitmap bitmap)
    {
        // When the owner has no listener set, the frame result is dropped.
        if (owner.videoViewListener != null)
            owner.videoViewListener.onGetCurrentFrame(rect, rect1, bitmap);
    }
}
