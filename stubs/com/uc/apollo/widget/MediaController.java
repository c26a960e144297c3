// Stand-in for the media player core: the controls shown over a video.
package com.uc.apollo.widget;

import android.view.ViewGroup;

public interface MediaController {
    interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(ViewGroup parent);

    boolean playInMobileNetwork();

    void show(int timeout);

    void show();

    boolean isShowing();

    void hide();
}
