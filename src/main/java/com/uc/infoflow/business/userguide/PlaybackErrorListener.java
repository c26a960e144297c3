/*
 * On a playback error, reports action 367 to the window's observer; returning false leaves
 * VideoView to apply its own default error handling too.
 */
package com.uc.infoflow.business.userguide;

import android.media.MediaPlayer;

final class PlaybackErrorListener
        implements android.media.MediaPlayer.OnErrorListener {
    final VideoWindow window;

    PlaybackErrorListener(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        window.observer.handleAction(367, null, null);
        return false;
    }
}
