/*
 * Wraps one Apollo MediaPlayer behind IVideoViewAdapter and MediaController.MediaPlayerControl.
 * The constructor nests a SurfaceView in a FrameLayout, wires the prepared, completion and error
 * callbacks, and hands the surface to the player whenever it is created or destroyed. The prepared
 * flag gates every query and control call, so position, duration and seek return defaults until
 * the player is prepared. A start asked for earlier is remembered and carried out in onPrepared.
 * After destroy the player is released and nulled, and every later call does nothing.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.Statistic;
import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.MediaController;
import com.uc.infoflow.business.media.constant.VideoConstant;

import java.io.IOException;
import java.util.Map;

/**
 * The video view on the Apollo media player: a surface in a frame, the player drawing into it, and
 * the player's events passed on to the listeners the player core sets.
 */
public final class ApolloPlayerAdapter implements IVideoViewAdapter, MediaController.MediaPlayerControl {
    private final Context mContext;
    private final FrameLayout videoView;
    private final SurfaceView surfaceView;
    private MediaPlayer player;

    /**
     * Each listener is null until its setter runs; the uses shown here check for null first.
     */
    OnCompletionListener completionListener;
    OnErrorListener errorListener;
    OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnPlayStateChangeListener playStateChangeListener;
    private OnDestroyListener destroyListener;
    private OnScreenChangeListener screenChangeListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private Statistic.IVideoViewStatistic statisticsListener;
    private MediaController mediaController;

    /**
     * True only between onPrepared and the next setVideoURI or release.
     */
    private boolean prepared;
    /** A start asked for while the player still prepares; it starts once prepared. */
    private boolean startWhenPrepared;
    /**
     * Becomes true once and is never reset, so this adapter cannot play again after destroy.
     */
    private boolean released;
    private boolean silent;

    public ApolloPlayerAdapter(Context context) {
        this.mContext = context;
        this.videoView = new FrameLayout(context);
        this.surfaceView = new SurfaceView(context);
        this.videoView.addView(this.surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The player exists from construction on; destroySilently is the only place that sets it
        // to null.
        this.player = new MediaPlayer();
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer, int duration, int videoWidth, int videoHeight) {
                ApolloPlayerAdapter.this.prepared = true;
                // Runs a start that was asked for during preparation; the flag is cleared first so
                // it runs only once.
                if (ApolloPlayerAdapter.this.startWhenPrepared) {
                    ApolloPlayerAdapter.this.startWhenPrepared = false;
                    mediaPlayer.start();
                }
                if (ApolloPlayerAdapter.this.preparedListener != null) {
                    // The outer listener hears about preparation only after any pending start has
                    // been issued.
                    new PreparedListener(ApolloPlayerAdapter.this).onPrepared(mediaPlayer, duration, videoWidth, videoHeight);
                }
            }
        });
        this.player.setOnCompletionListener(new CompletionListener(this));
        this.player.setOnErrorListener(new ErrorListener(this));
        this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (ApolloPlayerAdapter.this.player != null) {
                    ApolloPlayerAdapter.this.player.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Null-checked because the surface can be destroyed after the player has been
                // released.
                if (ApolloPlayerAdapter.this.player != null) {
                    ApolloPlayerAdapter.this.player.setSurface(null);
                }
            }
        });
    }

    /**
     * The video played to its end: it is no longer playing.
     */
    final void onPlayEnded() {
        // The end of play reaches the state listener as a pause; no separate end event is sent.
        if (this.playStateChangeListener != null) {
            this.playStateChangeListener.onPause();
        }
    }

    @Override
    public final int getCurrentPosition() {
        // Returns 0 before preparation and after release.
        return this.player != null && this.prepared ? this.player.getCurrentPosition() : 0;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public final void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    @Override
    public final void setOnDestroyListener(OnDestroyListener listener) {
        this.destroyListener = listener;
    }

    @Override
    public final boolean isPlaying() {
        // Stays false until the player is prepared, even if a start is pending.
        return this.player != null && this.prepared && this.player.isPlaying();
    }

    @Override
    public final void pause() {
        // Cleared even when the player is not prepared, so a pause during preparation cancels a
        // pending start; onPause is reported only when prepared.
        this.startWhenPrepared = false;
        if (this.player != null && this.prepared) {
            this.player.pause();
            if (this.playStateChangeListener != null) {
                this.playStateChangeListener.onPause();
            }
        }
    }

    /**
     * Releases the player without telling the destroy listener; false when it was released
     * already.
     */
    @Override
    public final boolean destroySilently() {
        // A second call returns false, which lets destroy tell the first release from a repeat.
        if (this.released) {
            return false;
        }
        this.released = true;
        // Reset so the queries fall back to their defaults after release.
        this.prepared = false;
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        return true;
    }

    @Override
    public final void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    @Override
    public final void setStatisticsListener(Statistic.IVideoViewStatistic listener) {
        this.statisticsListener = listener;
    }

    /**
     * A live stream (no known length) cannot be sought.
     */
    @Override
    public final boolean canSeekForward() {
        // getDuration is -1 until the player is prepared, and only a positive length allows
        // seeking.
        return this.prepared && getDuration() > 0;
    }

    @Override
    public final boolean canSeekBackward() {
        return this.prepared && getDuration() > 0;
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public final int getDuration() {
        // -1 means unknown: the player is not prepared or has been released.
        return this.player != null && this.prepared ? this.player.getDuration() : -1;
    }

    @Override
    public final void setVideoURI(Uri uri, Map headers) {
        // Does nothing after release or for a null uri; the String overload maps a null string to
        // a null uri, so it ends here too.
        if (this.player == null || uri == null) {
            return;
        }
        // Cleared before loading the new source, so queries stop answering for the old video until
        // onPrepared.
        this.prepared = false;
        try {
            this.player.setDataSource(this.mContext, uri, headers);
            this.player.prepareAsync();
        } catch (IOException e) {
            // A failing setDataSource or prepareAsync is reported as onError(1, 0), and nothing is
            // prepared.
            if (this.errorListener != null) {
                this.errorListener.onError(1, 0);
            }
        }
    }

    @Override
    public final void setVideoURI(String uri, Map headers) {
        setVideoURI(uri == null ? null : Uri.parse(uri), headers);
    }

    @Override
    public final void seekTo(int msec) {
        // A seek before preparation is dropped, not queued.
        if (this.player != null && this.prepared) {
            this.player.seekTo(msec);
        }
    }

    @Override
    public final void start() {
        // After release this does nothing, and no onStart is sent.
        if (this.player != null) {
            if (this.prepared) {
                this.player.start();
            } else {
                this.startWhenPrepared = true;
            }
            // onStart fires at once, even when the start is only pending until preparation
            // finishes.
            if (this.playStateChangeListener != null) {
                this.playStateChangeListener.onStart();
            }
        }
    }

    /**
     * Stops the video and goes back to its start.
     */
    @Override
    public final void stop() {
        this.startWhenPrepared = false;
        if (this.player != null && this.prepared) {
            // Pausing and then seeking to 0 makes the next start play from the beginning.
            this.player.pause();
            this.player.seekTo(0);
            if (this.playStateChangeListener != null) {
                this.playStateChangeListener.onPause();
            }
        }
    }

    /**
     * The Apollo player has no volume of its own here; the flag is kept for isSilent.
     */
    @Override
    public final void slient(boolean slient) {
        this.silent = slient;
    }

    @Override
    public final View getVideoView() {
        return this.videoView;
    }

    @Override
    public final void setMediaController(MediaController mediaController) {
        // The controller drives playback back through this adapter's MediaPlayerControl methods
        // and anchors itself to the frame.
        this.mediaController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView((ViewGroup) this.videoView);
        }
    }

    /**
     * Copies the picture shown (Android 7 and later; earlier the listener gets no bitmap).
     */
    @Override
    public final void drawCurrentPreview(final Rect srcRect, final OnGetCurrentFrameListener frameListener) {
        if (frameListener == null) {
            return;
        }
        // The destination is the surface's current size; srcRect is handed back unchanged.
        final Rect destRect = new Rect(0, 0, this.surfaceView.getWidth(), this.surfaceView.getHeight());
        // PixelCopy needs API 24. On older systems, with a 0×0 view, or with a surface that is not
        // valid yet, the listener gets a null bitmap right away.
        if (Build.VERSION.SDK_INT < 24 || destRect.isEmpty() || !this.surfaceView.getHolder().getSurface().isValid()) {
            frameListener.onGetCurrentFrame(srcRect, destRect, null);
            return;
        }
        // An ARGB_8888 bitmap the size of the surface; for example 1080×608 takes 1080 × 608 × 4 =
        // 2,626,560 bytes.
        final Bitmap bitmap = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(this.surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                // Delivered on the main thread through the handler below; any result other than
                // SUCCESS gives null.
                frameListener.onGetCurrentFrame(srcRect, destRect, copyResult == PixelCopy.SUCCESS ? bitmap : null);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    public final void destroy() {
        // destroySilently returns true only the first time, so the destroy listener fires at most
        // once.
        if (destroySilently() && this.destroyListener != null) {
            this.destroyListener.onDestroy();
        }
    }

    @Override
    public final VideoConstant.VideoViewType getVideoViewType() {
        return VideoConstant.VideoViewType.APOLLO;
    }
}
