/*
 * A single shared instance, made by the Holder class on first use, whose init asks for the
 * downloaded-file observer instance and loads the subscriptions from local storage and the played
 * ids.
 */
package com.uc.infoflow.business.audios.init;

import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.wemedia.model.BaseModel;

/**
 * Audio work that waits until the app has started: the downloaded audio files are indexed, and the
 * stored subscriptions and play history are read. It runs once.
 */
public final class AudioInitializer {
    /**
     * Set before the work runs, so a second call returns at once whatever the first call's loads
     * do.
     */
    private boolean initialized;

    public static final class Holder {
        private static final AudioInitializer instance = new AudioInitializer();

        public static AudioInitializer getInstance() {
            return instance;
        }
    }

    /**
     * Synchronized together with the flag, so two threads calling at once do the work only once.
     */
    public final synchronized void init() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // Called only for its side effect of creating the observer instance.
        AudioDownloadedFileObserver.getInstance();
        AudioModelHolder holder = AudioModelHolder.AudioModelHubHolder.getInstance();
        holder.subscribeModel.loadSubscribes(BaseModel.LoadType.FORCE_LOCAL, false);
        holder.audioModel.loadHistory();
    }
}
