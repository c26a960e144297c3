package com.uc.infoflow.channel.widget.video;

/**
 * Runnable that defers a refresh of the play manager.
 */
final class RefreshTask implements Runnable {
    final VideoPlayManager host;

    RefreshTask(VideoPlayManager videoPlayManager) {
        this.host = videoPlayManager;
    }

    @Override
    public final void run() {
        this.host.refresh();
    }
}
