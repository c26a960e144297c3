/*
 * Sends one follow or unfollow of an album through the owner's networkHelper. The observer for the
 * reply comes from createNetObserver, which is given the direction and the operation value, so the
 * reply can be handled per case.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.network.bean.Audio;

/**
 * Sends a subscription change made on this device to the server: follow or unfollow the album.
 * After a follow the followed albums are fetched again (from operation's position).
 */
final class SubscribeResultRunnable implements Runnable {
    final AudioSubscribeModel model;
    final boolean subscribed;
    final Audio album;
    final int operation;

    SubscribeResultRunnable(AudioSubscribeModel model, boolean subscribed, Audio album, int operation) {
        this.model = model;
        this.subscribed = subscribed;
        this.album = album;
        this.operation = operation;
    }

    @Override
    public final void run() {
        // Nothing is sent for a null album.
        if (this.album == null) {
            return;
        }
        String albumId = String.valueOf(this.album.getId());
        if (this.subscribed) {
            // The true or false passed to createNetObserver matches the request being made: true
            // for follow, false for unfollow.
            this.model.networkHelper.followAlbum(albumId, this.model.createNetObserver(true, this.operation));
        } else {
            this.model.networkHelper.unfollowAlbum(albumId, this.model.createNetObserver(false, this.operation));
        }
    }
}
