/*
 * Looks up a track by id in the AudioModel's trackCache on the thread that runs it, then posts a
 * TrackAddRunnable carrying the found bean to the UI thread.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.util.base.thread.ThreadManager;

public final class TrackLoadRunnable implements Runnable {
    final AudioModel model;
    final String trackId;

    public TrackLoadRunnable(AudioModel model, String trackId) {
        this.model = model;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        AudioTrackBean target = (AudioTrackBean) this.model.trackCache.findById(this.trackId);
        // The cache lookup runs here, and only its result is handed to the UI thread.
        ThreadManager.post(ThreadManager.THREAD_UI, new TrackAddRunnable(this, target));
    }
}
