/*
 * Wraps a video view adapter from VideoViewAdapterFactory behind IMediaPlayer, forwarding each
 * command only when the view exists and recording a play state. The inner PlayerListener reacts to
 * the view's callbacks. On prepare it binds the player to the stored surface and starts playback
 * only if start was the last requested state. On completion it restarts when looping is on. The
 * owner must assign surface before prepare fires, or the player is left paused with no output.
 */
package com.uc.flutter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Surface;

import com.uc.apollo.media.MediaPlayer;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewListener;
import com.uc.infoflow.business.media.mediaplayer.VideoViewAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public final class FlutterMediaPlayer implements IMediaPlayer {
    private MediaPlayer mediaPlayer;
    private Context mContext;
    protected boolean looping;
    /**
     * Holds one of the PlayState values. start, pause and stop set it, and onPrepared reads it to
     * decide whether to begin playback.
     */
    private int playState;
    /**
     * mVideoWidth and mVideoHeight are written by onPrepared and read when the plugin builds its
     * "initialized" event. Both are 0 until then.
     */
    int mVideoWidth;
    int mVideoHeight;
    /**
     * Each command method checks this for null before forwarding, so a missing view makes every
     * command a no-op.
     */
    IVideoViewAdapter videoView;
    /**
     * Assigned by the owner after construction and read in onPrepared to attach the output.
     */
    Surface surface;
    IVideoViewListener listener;
    private final String TAG;

    private interface PlayState {
        int CREATE = 0;
        int START = 1;
        int PAUSE = 2;
        int STOP = 3;
    }

    public FlutterMediaPlayer(Context context) {
        TAG = "FlutterMediaPlayer";
        playState = PlayState.CREATE;
        mContext = context;
        videoView = VideoViewAdapterFactory.create(mContext, VideoConstant.VideoViewType.APOLLO, null);
        new StringBuilder().append(videoView.getVideoViewType());
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public final void start() {
        if (videoView != null) {
            playState = PlayState.START;
            videoView.start();
        }
    }

    @Override
    public final void pause() {
        if (videoView != null) {
            playState = PlayState.PAUSE;
            videoView.pause();
        }
    }

    /**
     * The position is in milliseconds and passes straight to the view. playState is left
     * unchanged.
     */
    @Override
    public final void seeKTo(int msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    @Override
    public final void stop() {
        if (videoView != null) {
            playState = PlayState.STOP;
            videoView.stop();
        }
    }

    /**
     * Leaves playState as it was, since only start, pause and stop change it.
     */
    @Override
    public final void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }

    @Override
    public final void setVideoURI(String uri, Map header) {
        if (videoView != null) {
            videoView.setVideoURI(uri, header);
        }
    }

    /**
     * A non-static inner class, so its callbacks reach the outer player's fields and methods. A
     * subclass must be created against a FlutterMediaPlayer instance. onError, onInfo and upload
     * all return false here.
     */
    class PlayerListener implements IVideoViewListener {
        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onCompletion() {
            // With looping on, seeking to 0 and then calling start replays the video and sets
            // playState back to START. Without looping, completion does nothing.
            if (looping) {
                seeKTo(0);
                start();
            } else {
                return;
            }
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean onError(int what, int extra) {
            return false;
        }

        @Override
        public void onGetCurrentFrame(Rect srcRect, Rect dstRect, Bitmap bitmap) {
        }

        @Override
        public void onGetDuration() {
        }

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }

        @Override
        public void onLoad(Bundle bundle) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPrepared(MediaPlayer mp, int width, int height) {
            // The MediaPlayer and its size are recorded before the surface check, so the
            // dimensions are available even when playback is held back.
            mediaPlayer = mp;
            mVideoWidth = width;
            mVideoHeight = height;
            if (mediaPlayer != null) {
                Surface localSurface = surface;
                // With no surface, or one that is no longer valid, output is detached and playback
                // paused instead of started.
                if (localSurface == null || !localSurface.isValid()) {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.pause();
                    return;
                }
                mediaPlayer.setSurface(localSurface);
                // Playback begins here only if start was the most recent of start, pause and stop.
                // For example, a pause before prepare leaves the player bound to the surface but
                // paused, and the initial CREATE state also does not start it.
                if (playState == PlayState.START) {
                    mediaPlayer.start();
                }
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onEnterFullScreen() {
        }

        @Override
        public void onExitFullScreen() {
        }

        @Override
        public void onVideoUriSetted() {
        }

        @Override
        public boolean upload(HashMap map) {
            return false;
        }

    }
}
//
// 类说明: 播放器封装类
//
