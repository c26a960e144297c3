// Stand-in for the media player's default shell: the small-screen bar's back button pauses the video.
package com.uc.media.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

class MiniPlayerBackListener implements View.OnClickListener {
    private final VideoDefaultShell shell;

    MiniPlayerBackListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = shell.getMediaPlayerController();
        if (controller != null && controller.isPlaying()) {
            controller.pause();
        }
    }
}
