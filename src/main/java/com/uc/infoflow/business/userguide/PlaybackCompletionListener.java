/*
 * Runs when the video finishes, updating the volume button and the loop counter in the shared
 * window.
 */
package com.uc.infoflow.business.userguide;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
        implements android.media.MediaPlayer.OnCompletionListener {
    final VideoWindow window;

    PlaybackCompletionListener(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        if (window.volumeButton != null) {
            // Toggling stops until onPrepared, the only place that sets the window as this
            // button's click listener.
            window.volumeButton.setOnClickListener(null);
        }
        window.loopCount = window.loopCount + 1;
    }
}
