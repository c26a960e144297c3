package com.uc.infoflow.channel.widget.video;

/**
 * Runnable that starts the play manager's state animation after a delay.
 */
final class RefreshTask implements Runnable {
    final VideoPlayManager host;

    RefreshTask(VideoPlayManager videoPlayManager) {
        this.host = videoPlayManager;
    }

    @Override
    public final void run() {
        this.host.startStateAnimation();
    }
}
