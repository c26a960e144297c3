/*
 * Adapts Apollo's four-argument prepared callback to the adapter's prepared listener, passing the
 * player along with its video width and height.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    final ApolloPlayerAdapter adapter;


    PreparedListener(ApolloPlayerAdapter apolloPlayerAdapter) {
        this.adapter = apolloPlayerAdapter;
    }


    @Override
    public final void onPrepared(MediaPlayer mediaPlayer, int i, int i2, int i3) {
        // The size stays 0 by 0 when the player is null. The three int arguments of the callback
        // are not used.
        int videoWidth = 0;
        int videoHeight = 0;
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        }
        adapter.preparedListener.onPrepared(mediaPlayer, videoWidth, videoHeight);
    }

}
