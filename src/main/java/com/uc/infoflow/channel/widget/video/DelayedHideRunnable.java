package com.uc.infoflow.channel.widget.video;

/**
 * Runs the controller's delayed hide step when posted with a delay.
 */
public final class DelayedHideRunnable implements Runnable {
    final VideoController controller;

    public DelayedHideRunnable(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public final void run() {
        VideoController.access$2400(this.controller);
    }
}
