/*
 * Answers one blocking state query. It puts the wrapped player's state into the shared extras
 * bundle under the key for eventId, then counts down the latch so the waiting caller can read it.
 * The keys match those AudioPlayerClient reads, for example 301 as currentMsec and 311 as
 * bufferpercent, while 310 puts countdown. An id outside the list adds nothing.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

final class PlayerStateQueryTask implements Runnable {
    final PlayerWrapper owner;
    final int eventId;
    final Bundle extras;
    final CountDownLatch latch;

    PlayerStateQueryTask(PlayerWrapper owner, int eventId, Bundle extras, CountDownLatch latch) {
        this.owner = owner;
        this.eventId = eventId;
        this.extras = extras;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch(this.eventId) {
            case 301:
                this.extras.putLong("currentMsec", this.owner.wrapper.player.getCurrentMsec());
                break;
            case 302:
                // Duration is asked for the wrapper's current id, not given by the player alone.
                this.extras.putLong("duration", this.owner.wrapper.player.getDuration(this.owner.wrapper.currentId));
                break;
            case 303:
                this.extras.putFloat("progress", this.owner.wrapper.player.getProgress());
                break;
            case 304:
                this.extras.putString("currentUri", this.owner.wrapper.currentId);
                break;
            case 305:
                this.extras.putBoolean("playing", this.owner.wrapper.player.isPlaying());
                break;
            case 307:
                this.extras.putParcelable("getcurrentaudiotrack", this.owner.wrapper.currentTrack);
                break;
            case 308:
                // A copy, as a parcel would give: in the app's own process the answer is not
                // parcelled, and the caller would keep the service's list that later changes.
                this.extras.putParcelableArrayList("playlist", new ArrayList(this.owner.wrapper.playList));
                break;
            case 309:
                this.extras.putSerializable("progresslist", AudioPlayerWrapper.collectPlayProgress(this.owner.wrapper));
                break;
            case 310:
                this.extras.putInt("countdown", AudioPlayerWrapper.getSessionState(this.owner.wrapper));
                break;
            case 311:
                this.extras.putInt("bufferpercent", this.owner.wrapper.getBufferPercent(this.owner.wrapper.currentId));
        }

        // Reached for every id, so the waiting caller is released even when nothing was put.
        this.latch.countDown();
    }
}
