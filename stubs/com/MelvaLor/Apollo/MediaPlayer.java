// Stand-in for the media player core's player (com.MelvaLor.Apollo): hands playback to the platform's
// android.media.MediaPlayer and passes its events through the core's MediaPlayerCallbackHandler; the
// core's settings are kept by name.
package com.MelvaLor.Apollo;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARED = 2;
    static final int STATE_STARTED = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_COMPLETED = 5;
    static final int STATE_ERROR = -1;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final Context context;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private final MediaPlayerCallbackHandler handler;
    private final MediaPlayerConnectivityReceiver connectivityReceiver;
    private final Map<String, String> settings = new HashMap<String, String>();

    int _state = STATE_IDLE;
    boolean _isBuffering;
    int _bufferingPercent;
    OnPreparedListener _preparedListener;
    OnCompletionListener _completionListener;
    OnBufferingUpdateListener _bufferingUpdateListener;
    OnSeekCompleteListener _seekCompleteListener;
    OnVideoSizeChangedListener _videoSizeChangedListener;
    OnErrorListener _errorListener;
    OnInfoListener _infoListener;
    ConnectivityManager connectivityManager;
    NetworkInfo info;
    private boolean resumeAfterBuffering;

    public MediaPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new MediaPlayerCallbackHandler(this, looper);
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                _state = STATE_PREPARED;
                handler.obtainMessage(2).sendToTarget();
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                _state = STATE_COMPLETED;
                handler.obtainMessage(5).sendToTarget();
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                handler.obtainMessage(6, percent, 0).sendToTarget();
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                handler.obtainMessage(3).sendToTarget();
            }
        });
        player.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
                handler.obtainMessage(4, width, height).sendToTarget();
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                _state = STATE_ERROR;
                handler.obtainMessage(1, what, extra).sendToTarget();
                return true;
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                handler.obtainMessage(0, what, extra).sendToTarget();
                return true;
            }
        });
        connectivityReceiver = new MediaPlayerConnectivityReceiver(this);
        this.context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setApolloSetting(String key, String value) {
        synchronized (settings) {
            settings.put(key, value);
        }
    }

    public void start() {
        resumeAfterBuffering = false;
        player.start();
        _state = STATE_STARTED;
    }

    public void pause() {
        resumeAfterBuffering = false;
        player.pause();
        _state = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** Holds playback while the stream buffers; playback goes on when buffering ends. */
    void _pauseToBuffering() {
        if (player.isPlaying()) {
            player.pause();
            resumeAfterBuffering = true;
        }
    }

    void _playFromBuffering() {
        if (resumeAfterBuffering) {
            resumeAfterBuffering = false;
            player.start();
        }
    }

    public void release() {
        try {
            context.unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
        }
        handler.removeCallbacksAndMessages(null);
        player.release();
        _state = STATE_IDLE;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        _preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        _completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        _bufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        _errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        _infoListener = listener;
    }
}
