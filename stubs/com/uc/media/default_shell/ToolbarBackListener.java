// Stand-in for the media player's default shell: the full-screen bar's back button leaves full screen.
package com.uc.media.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

class ToolbarBackListener implements View.OnClickListener {
    private final VideoDefaultShell shell;

    ToolbarBackListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = shell.getMediaPlayerController();
        if (controller != null && controller.isFullScreen()) {
            controller.enterFullScreen(false);
        }
    }
}
