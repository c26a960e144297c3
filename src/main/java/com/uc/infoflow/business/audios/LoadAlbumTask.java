/*
 * Asks the shared audio store to load an album's tracks. The results reach the album window
 * through the store's notifications, not through this task.
 */
package com.uc.infoflow.business.audios;

import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

/**
 * Loads the tracks of the album the album window opened with (from the store, then the network);
 * the window fills in as the store notifies. from is where the window was opened from.
 */
final class LoadAlbumTask implements Runnable {
    final AudioController controller;
    final Audio album;
    final int from;

    LoadAlbumTask(AudioController controller, Audio album, int from) {
        this.controller = controller;
        this.album = album;
        this.from = from;
    }

    @Override
    public final void run() {
        String albumId = this.album.getId();
        AudioModelHolder holder = AudioModelHolder.AudioModelHubHolder.getInstance();
        // The album's subscription state is read from the same store when the task runs and is
        // passed along with the load.
        holder.audioStore.loadTracks(albumId, this.from, holder.audioStore.isSubscribed(albumId));
    }
}
