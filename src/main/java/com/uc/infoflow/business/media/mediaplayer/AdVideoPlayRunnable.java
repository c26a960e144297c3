/*
 * Checks that the window still has a media player with a parent and a player view. It then points
 * the view at the ad url, stores the url on the current video if there is one, resumes playback
 * and switches the player to show media with loading.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.net.Uri;

import com.uc.infoflow.business.media.mediaplayer.player.CombMediaPlayer;

/**
 * Plays an ad video: its url is the video itself, so no play-info request is made.
 */
final class AdVideoPlayRunnable implements Runnable {
    final VideoPlayWindow controller;
    final String url;

    AdVideoPlayRunnable(VideoPlayWindow videoPlayWindow, String url) {
        this.controller = videoPlayWindow;
        this.url = url;
    }

    @Override
    public final void run() {
        // A player with no parent is not on screen, so the run stops before touching the url or
        // playback.
        if (this.controller.mediaPlayer == null || this.controller.playerView == null
                || this.controller.mediaPlayer.getParent() == null) {
            return;
        }
        this.controller.playerView.setVideoURI(Uri.parse(this.url), null);
        if (this.controller.currentVideo != null) {
            this.controller.currentVideo.setUrl(this.url, null);
        }
        this.controller.resumePlayback();
        this.controller.mediaPlayer.setShowType(CombMediaPlayer.ShowType.MediaAndLoading);
    }
}
