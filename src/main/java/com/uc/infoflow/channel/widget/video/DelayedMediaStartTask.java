package com.uc.infoflow.channel.widget.video;

import com.uc.infoflow.business.media.MediaPlayerManager;

public final class DelayedMediaStartTask implements Runnable {
    final VideoController controller;

    public DelayedMediaStartTask(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        // The current item's video starts, and the window records that it started by itself.
        this.controller.immersionAdapter.resume();
        this.controller.hasAutoPlayed = true;
        // Runs after the two controller steps and scrolls the immersion list back to its top over
        // 500 ms.
        MediaPlayerManager.getInstance().scrollListToTop(this.controller.immersionView.listView, 500L);
    }
}
