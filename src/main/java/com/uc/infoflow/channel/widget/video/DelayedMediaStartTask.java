package com.uc.infoflow.channel.widget.video;

import com.uc.infoflow.business.media.MediaPlayerManager;

public final class DelayedMediaStartTask implements Runnable {
    final VideoController controller;

    public DelayedMediaStartTask(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        VideoController.access$2500(this.controller);
        VideoController.access$2600(this.controller);
        // Runs after the two controller steps and scrolls the immersion list back to its top over
        // 500 ms.
        MediaPlayerManager.getInstance().scrollListToTop(this.controller.immersionView.listView, 500L);
    }
}
