// Stand-in for the media player core: what a player's controls may ask and do.
package com.uc.apollo.media;

public interface MediaPlayerController {
    boolean isPlaying();

    boolean isFullScreen();

    void start();

    void pause();

    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    void enterFullScreen(boolean fullScreen);
}
