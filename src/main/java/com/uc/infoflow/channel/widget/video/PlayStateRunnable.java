/*
 * Deferred check for the play manager: it always clears the manager's pending start, and switches
 * it to state 5 only if the shared media player's play state is 1.
 */
package com.uc.infoflow.channel.widget.video;

import com.uc.infoflow.business.media.MediaPlayerManager;

public final class PlayStateRunnable implements Runnable {
    final VideoPlayManager playManager;

    public PlayStateRunnable(VideoPlayManager videoPlayManager) {
        this.playManager = videoPlayManager;
    }

    @Override
    public final void run() {
        VideoPlayManager.clearStartPending(this.playManager);
        if (MediaPlayerManager.getInstance().getPlayState() == 1) {
            this.playManager.switchState(5);
        }
    }
}
