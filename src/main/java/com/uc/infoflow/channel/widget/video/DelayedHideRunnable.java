package com.uc.infoflow.channel.widget.video;

/**
 * Hides the controller's "next video" tip when posted with a delay.
 */
public final class DelayedHideRunnable implements Runnable {
    final VideoController controller;

    public DelayedHideRunnable(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        this.controller.immersionView.hideNextTip();
    }
}
