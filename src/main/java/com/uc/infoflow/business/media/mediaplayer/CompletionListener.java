/*
 * Passes the Apollo player's completion event on to the adapter. The adapter's own completion
 * listener is told first, if one is set, and then the adapter's play-ended handling runs.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final ApolloPlayerAdapter adapter;


    CompletionListener(ApolloPlayerAdapter apolloPlayerAdapter) {
        this.adapter = apolloPlayerAdapter;
    }


    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (adapter.completionListener != null) {
            adapter.completionListener.onCompletion();
        }
        // Runs even when no completion listener is set, so the adapter's end-of-play handling
        // never depends on a listener being registered.
        adapter.onPlayEnded();
    }

}
