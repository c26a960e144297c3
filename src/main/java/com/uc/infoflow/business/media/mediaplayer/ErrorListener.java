/*
 * Forwards Apollo player errors to the adapter's error listener, passing the what and extra codes
 * unchanged, and returns that listener's answer.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final ApolloPlayerAdapter adapter;


    ErrorListener(ApolloPlayerAdapter apolloPlayerAdapter) {
        this.adapter = apolloPlayerAdapter;
    }


    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // With no listener set, the error goes back to the Apollo player as unhandled (false).
        boolean handled = false;
        if (adapter.errorListener != null) {
            handled = adapter.errorListener.onError(what, extra);
        }
        return handled;
    }

}
