// Stand-in for the media player core's video view: a surface that shows a platform player's picture, with
// the listeners told of its events and a controller for its controls.
package com.uc.apollo.media.widget;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.uc.apollo.media.MediaListener;
import com.uc.apollo.media.MediaListenerGroup;
import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.impl.DataSourceURI;

import java.io.IOException;
import java.util.Map;

public class MediaView extends FrameLayout {
    private final MediaListenerGroup listeners = new MediaListenerGroup();
    private final MediaPlayer player = new MediaPlayer();
    private final SurfaceView surfaceView;
    private boolean fullScreen;
    private boolean released;
    private MediaPlayer.OnCompletionListener completionListener;

    public MediaView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setSurface(null);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listeners.onCompletion();
                if (completionListener != null) {
                    completionListener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    public void addListener(MediaListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public int getVideoWidth() {
        return released ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return released ? 0 : player.getVideoHeight();
    }

    public void setVideoURI(Uri uri, Map<String, String> headers, String title) throws IOException {
        player.setDataSource(getContext(), uri, headers);
        listeners.onSetDataSource(new DataSourceURI(uri, headers, title));
        player.prepareAsync();
    }

    public void release() {
        if (!released) {
            released = true;
            player.release();
            listeners.onRelease();
        }
    }

    public MediaPlayerController getController() {
        return controller;
    }

    private final MediaPlayerController controller = new MediaPlayerController() {
        @Override
        public boolean isPlaying() {
            return !released && player.isPlaying();
        }

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        public void start() {
            player.start();
            listeners.onStart();
        }

        @Override
        public void pause() {
            player.pause();
            listeners.onPause();
        }

        @Override
        public void seekTo(int msec) {
            player.seekTo(msec);
        }

        @Override
        public int getCurrentPosition() {
            return released ? 0 : player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return released ? 0 : player.getDuration();
        }

        @Override
        public void enterFullScreen(boolean full) {
            fullScreen = full;
            listeners.onEnterFullScreen(full);
        }
    };
}
