/*
 * Routes player event messages, handled on the given looper's thread, to the listener fields of a
 * MediaPlayer that is held only weakly. Message what selects the event and arg1/arg2 carry its
 * data. Buffering events also change the player's shared _isBuffering and _bufferingPercent state
 * and call _pauseToBuffering or _playFromBuffering. Once the player has been garbage collected,
 * every message is dropped.
 */
package com.MelvaLor.Apollo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class MediaPlayerCallbackHandler extends Handler {

    /**
     * A weak reference keeps this handler from holding the player reachable, so get() can return
     * null after collection.
     */
    private WeakReference _mediaPlayerRef = null;

    public MediaPlayerCallbackHandler( MediaPlayer mp, Looper loop ) {

        // Binding to the supplied looper makes handleMessage run on that looper's thread, not on
        // the sender's.
        super( loop );

        _mediaPlayerRef = new WeakReference( mp );
    }

    @Override
    public void handleMessage( Message msg ) {

        MediaPlayer mp = ( MediaPlayer ) _mediaPlayerRef.get();
        // A collected player means no listener exists to call, so the message is ignored.
        if ( mp != null ) {
            final int MEDIA_PREPARED = 0x0002;
            final int MEDIA_PLAYBACK_COMPLETE = 0x0005;
            final int MEDIA_BUFFERING_UPDATE = 0x0006;
            final int MEDIA_SEEK_COMPLETE = 0x0003;
            final int MEDIA_SET_VIDEO_SIZE = 0x0004;
            final int MEDIA_ERROR = 0x0001;
            final int MEDIA_INFO = 0x0000;

            int what = msg.what;
            int arg1 = msg.arg1;
            int arg2 = msg.arg2;

            switch ( what ) {
            case MEDIA_PREPARED:
                new StringBuilder( "MediaPlayer onPrepared mp " ).append( mp ).append( ", _state " )
                        .append( mp._state );

                if ( mp._preparedListener != null ) {
                    mp._preparedListener.onPrepared( mp );
                }

                break;

            case MEDIA_PLAYBACK_COMPLETE:
                if ( mp._completionListener != null ) {
                    mp._completionListener.onCompletion( mp );
                }

                break;

            case MEDIA_BUFFERING_UPDATE:

                // Percentages count only during a buffering period opened by
                // MEDIA_INFO_BUFFERING_START; outside one, the update is dropped and no listener
                // is called.
                if ( mp._isBuffering ) {

                    // only accept valid percentages that move the progress forward
                    if ( arg1 > 0 && arg1 <= 100 ) {

                        // The stored percent never decreases: with 40 stored, an update of 30
                        // leaves 40, and the listener is still called with 40; values of 0 or
                        // above 100 are likewise ignored but still trigger the callback.
                        if ( arg1 > mp._bufferingPercent ) {
                            mp._bufferingPercent = arg1;
                        }
                    }

                    if ( mp._bufferingUpdateListener != null ) {
                        mp._bufferingUpdateListener.onBufferingUpdate( mp, mp._bufferingPercent );
                    }

                }

                break;

            case MEDIA_SEEK_COMPLETE:

                if ( mp._seekCompleteListener != null ) {
                    mp._seekCompleteListener.onSeekComplete( mp );
                }

                break;

            case MEDIA_SET_VIDEO_SIZE:

                if ( mp._videoSizeChangedListener != null ) {
                    mp._videoSizeChangedListener.onVideoSizeChanged( mp, arg1, arg2 );
                }

                break;

            case MEDIA_ERROR:
                new StringBuilder( "MediaPlayer onError " ).append( arg1 ).append( " " ).append( arg2 );

                // completion is only reported when an error listener exists and did not handle the error
                if ( mp._errorListener != null ) {
                    boolean error_was_handled = mp._errorListener.onError( mp, arg1, arg2 );

                    if ( error_was_handled == false && mp._completionListener != null ) {
                        mp._completionListener.onCompletion( mp );
                    }
                }

                break;

            case MEDIA_INFO:

                final int MEDIA_INFO_BUFFERING_START = 701;
                final int MEDIA_INFO_BUFFERING_END = 702;
                final int MEDIA_ERROR_RTMPT_START = 901;

                if ( arg1 == MEDIA_INFO_BUFFERING_START ) {

                    new StringBuilder( "MediaPlayer onInfo : buffering start, isBuffering " ).append(
                            mp._isBuffering );

                    // A repeated start while already buffering is ignored, so the pause and the
                    // info callback fire once per period; the percent restarts at 1.
                    if ( mp._isBuffering == false ) {
                        mp._isBuffering = true;
                        mp._bufferingPercent = 1;

                        mp._pauseToBuffering();

                        if ( mp._infoListener != null ) {
                            mp._infoListener.onInfo( mp, arg1, arg2 );
                        }
                    }

                } else if ( arg1 == MEDIA_INFO_BUFFERING_END ) {
                    new StringBuilder( "MediaPlayer onInfo : buffering end, isBuffering " ).append( mp._isBuffering );

                    // An end with no matching start is ignored; resetting the percent to 1 means
                    // the next period starts fresh rather than from the last value.
                    if ( mp._isBuffering == true ) {
                        mp._isBuffering = false;
                        mp._bufferingPercent = 1;

                        mp._playFromBuffering();

                        if ( mp._infoListener != null ) {
                            mp._infoListener.onInfo( mp, arg1, arg2 );
                        }
                    }

                } else if ( arg1 == MEDIA_ERROR_RTMPT_START ) {
                    // This code is passed straight to the info listener without touching buffering
                    // state; any other info code is dropped.
                    if ( mp._infoListener != null ) {
                        mp._infoListener.onInfo( mp, arg1, arg2 );
                    }
                }

                break;

            default:
                break;
            }
        }

    }
}
