package com.uc.infoflow.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final ApolloPlayerAdapter adapter;


    ErrorListener(ApolloPlayerAdapter apolloPlayerAdapter) {
        this.adapter = apolloPlayerAdapter;
    }


    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        boolean z = false;
        if (adapter.errorListener != null) {
            z = adapter.errorListener.onError(i, i2);
        }
        return z;
    }

}
