/*
 * Listens for connectivity broadcasts and writes the current network type into the player setting
 * "rw.global.connectivity_network_type": "-1" when connectivity is lost, otherwise the active
 * network's getType value. It also stores the connectivity manager and active network info on the
 * player's fields.
 */
package com.MelvaLor.Apollo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class MediaPlayerConnectivityReceiver extends BroadcastReceiver {

    final MediaPlayer mediaPlayer;

    MediaPlayerConnectivityReceiver( MediaPlayer mp ) {
        mediaPlayer = mp;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {

        if ( context == null || intent == null ) {
            return;
        }
        String action = intent.getAction();
        if ( action.equals( ConnectivityManager.CONNECTIVITY_ACTION ) ) {
            // A missing extra defaults to false, so such a broadcast is treated as connected.
            boolean noConnectivity = intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY, false );
            if ( noConnectivity ) {
                mediaPlayer.setApolloSetting( "rw.global.connectivity_network_type", "-1" );

            } else {
                mediaPlayer.connectivityManager = ( ConnectivityManager ) context
                        .getSystemService( Context.CONNECTIVITY_SERVICE );
                mediaPlayer.info = mediaPlayer.connectivityManager.getActiveNetworkInfo();
                // With no active network, the setting keeps its previous value.
                if ( mediaPlayer.info != null ) {
                    int type = mediaPlayer.info.getType();
                    mediaPlayer.setApolloSetting( "rw.global.connectivity_network_type", String.valueOf( type ) );
                }
            }
        }
    }
}
