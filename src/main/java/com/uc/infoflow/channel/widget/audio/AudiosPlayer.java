/*
 * Wraps one MediaPlayer for the audio play service. playAudios resets it and prepares a source
 * asynchronously; onPrepared seeks to the saved percent, starts, and begins a one-second progress
 * tick on the main looper. Pause, stop, completion and error cancel that tick. A PlayState per
 * audio id is created on first mention and never removed; it keeps progress in percent, duration
 * in ms, buffered percent and state, so an audio resumes where it was left. Every event goes to
 * the single callBackListener, naming playingId.
 */
package com.uc.infoflow.channel.widget.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.util.base.assistant.ExceptionHandler;

import java.util.HashMap;

/**
 * The audio engine of the audio play service: one MediaPlayer that plays one audio at a time,
 * remembers position and buffering per audio id, and reports to one listener. While an audio
 * plays, its progress is reported every second.
 */
public final class AudiosPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /** Message of the progress tick. */
    private static final int MSG_PROGRESS = 1;
    /**
     * Tick period; the tick reschedules itself only while the held audio is prepared and playing.
     */
    private static final long PROGRESS_INTERVAL = 1000L;

    /**
     * Stored in PlayState.state: IDLE after stop or error, PAUSED after pause, COMPLETED after the
     * end.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;

    /**
     * What is known of one audio: its play position (percent), duration, buffered part and state.
     */
    public static final class PlayState {
        public String id;
        /**
         * Percent from 0 to 100, not ms; set to 0 after completion.
         */
        public float progress;
        /**
         * Milliseconds; 0 until known.
         */
        public long duration;
        /**
         * Holds the buffered percent the player reports, not a duration.
         */
        public int bufferedDuration;
        public int state;
    }

    public interface AudioPlayCallBackListener {
        void onPrepared(String id);

        void onPlay(String id);

        void onPause(String id);

        void onComplete(String id);

        void onError(String id, int what, int extra);

        void onProgress(String id, int percent);

        void onBufferingUpdate(String id, int percent);
    }

    /** Audio id to its PlayState. */
    public HashMap playStates = new HashMap();
    /** Id of the audio the player holds. */
    public String playingId;
    /** True once the held audio is prepared. */
    public boolean prepared;
    /** True while the player changes from one audio to another. */
    public boolean switching;
    public MediaPlayer mMediaPlayer;
    /**
     * Bound to the main looper, so ticks and the listener calls they make run on the main thread.
     */
    public Handler mHandler;
    private AudioPlayCallBackListener callBackListener;

    public AudiosPlayer() {
        // One player for this object's whole life; every audio reuses it through reset.
        this.mMediaPlayer = new MediaPlayer();
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mMediaPlayer.setOnPreparedListener(this);
        this.mMediaPlayer.setOnCompletionListener(this);
        this.mMediaPlayer.setOnErrorListener(this);
        this.mMediaPlayer.setOnBufferingUpdateListener(this);
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PROGRESS) {
                    onProgressTick();
                }
            }
        };
    }

    public final void setPlayCallBackListener(AudioPlayCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Creates and stores an empty PlayState on first lookup, so callers never get null; a null id
     * gets an entry too, since HashMap accepts a null key.
     */
    private PlayState stateOf(String id) {
        PlayState state = (PlayState) this.playStates.get(id);
        if (state == null) {
            state = new PlayState();
            state.id = id;
            this.playStates.put(id, state);
        }
        return state;
    }

    /**
     * Starts the audio at uri under the given id: the player is reset and prepared asynchronously,
     * and it starts once prepared, at the position saved for that id.
     */
    public final void playAudios(Uri uri, String id) {
        // A null uri changes nothing, not even playingId.
        if (uri == null) {
            return;
        }
        // The old audio's tick must not report progress under the new id.
        this.mHandler.removeMessages(MSG_PROGRESS);
        // Set before preparing, because onPrepared and the other callbacks read playingId to know
        // which audio they are about.
        this.playingId = id;
        this.prepared = false;
        stateOf(id);
        try {
            // reset returns the player to its idle state, which setDataSource requires.
            this.mMediaPlayer.reset();
            this.mMediaPlayer.setDataSource(uri.toString());
            this.mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            this.switching = false;
            if (this.callBackListener != null) {
                this.callBackListener.onError(id, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        this.switching = false;
        String id = this.playingId;
        PlayState state = stateOf(id);
        // MediaPlayer may report a non-positive duration when none is known; the stored duration
        // is then kept.
        long duration = mediaPlayer.getDuration();
        if (duration > 0) {
            state.duration = duration;
        }
        if (this.callBackListener != null) {
            this.callBackListener.onPrepared(id);
        }
        // A saved position below the end continues where the audio was left.
        if (state.progress > 0.0f && state.progress < 100.0f && duration > 0) {
            // For example, 40 percent of a 200,000 ms audio seeks to 80,000 ms.
            mediaPlayer.seekTo((int) (duration * state.progress / 100.0f));
        }
        // Started whether or not a seek happened, so a saved 0 or 100 percent plays from the
        // beginning.
        mediaPlayer.start();
        updatePlayState(id, STATE_PLAYING);
        if (this.callBackListener != null) {
            this.callBackListener.onPlay(id);
        }
        // The first tick comes one second after the start.
        this.mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
    }

    private void onProgressTick() {
        // Ends the chain: a paused or unprepared player schedules no further tick.
        if (!this.prepared || !isPlaying()) {
            return;
        }
        float progress = getProgress();
        // -1 keeps the stored duration.
        saveProgress(this.playingId, -1L, progress);
        if (this.callBackListener != null) {
            // The cast drops the fraction: 37.8 percent is sent as 37.
            this.callBackListener.onProgress(this.playingId, (int) progress);
        }
        this.mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
    }

    public final void pauseAudios() {
        this.mHandler.removeMessages(MSG_PROGRESS);
        // Only a prepared, playing audio is paused and reported; otherwise only the tick is
        // cancelled.
        if (this.prepared && this.mMediaPlayer.isPlaying()) {
            // The position is saved before pausing, so a later playAudios of this id resumes here.
            saveProgress(this.playingId, -1L, getProgress());
            this.mMediaPlayer.pause();
            updatePlayState(this.playingId, STATE_PAUSED);
            if (this.callBackListener != null) {
                this.callBackListener.onPause(this.playingId);
            }
        }
    }

    public final void stopAudios() {
        this.mHandler.removeMessages(MSG_PROGRESS);
        // The position is saved only if prepared; otherwise the stored percent is kept.
        if (this.prepared) {
            saveProgress(this.playingId, -1L, getProgress());
            try {
                // stop throws IllegalStateException in some player states; it is logged and the
                // stop goes on.
                this.mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        // Unprepared afterwards, so isPlaying and getProgress fall back to stored values until the
        // next onPrepared.
        this.prepared = false;
        updatePlayState(this.playingId, STATE_IDLE);
    }

    public final boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException in some player states, which counts as not
            // playing.
            return this.prepared && this.mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Duration in ms of the audio with the id: the one saved for it, else the player's for the held
     * audio, else 0.
     */
    public final long getDuration(String id) {
        PlayState state = (PlayState) this.playStates.get(id);
        if (state != null && state.duration > 0) {
            return state.duration;
        }
        // Reads the player's own duration only for the held, prepared audio.
        if (this.prepared && id != null && id.equals(this.playingId)) {
            return this.mMediaPlayer.getDuration();
        }
        return 0L;
    }

    /**
     * Position of the held audio in percent, 0 to 100.
     */
    public final float getProgress() {
        if (!this.prepared) {
            // Not prepared: returns the held audio's stored percent, or 0 if it has none.
            PlayState state = (PlayState) this.playStates.get(this.playingId);
            return state != null ? state.progress : 0.0f;
        }
        int duration = this.mMediaPlayer.getDuration();
        if (duration <= 0) {
            return 0.0f;
        }
        // For example, 30,000 ms into a 120,000 ms audio gives 25.0.
        return this.mMediaPlayer.getCurrentPosition() * 100.0f / duration;
    }

    public final long getCurrentMsec() {
        return this.prepared ? this.mMediaPlayer.getCurrentPosition() : 0L;
    }

    /**
     * Moves the held audio to the given percent.
     */
    public final void seekTo(float percent) {
        // Clamped, so 120 becomes 100.
        float clamped = Math.max(0.0f, Math.min(100.0f, percent));
        if (this.prepared) {
            int duration = this.mMediaPlayer.getDuration();
            if (duration > 0) {
                this.mMediaPlayer.seekTo((int) (duration * clamped / 100.0f));
            }
        }
        // Saved even when not prepared, so the next onPrepared seeks there.
        saveProgress(this.playingId, -1L, clamped);
    }

    /**
     * Stores the duration (ms) and progress (percent) of the audio; -1 keeps the stored value.
     */
    public final void saveProgress(String id, long duration, float progress) {
        if (id == null) {
            return;
        }
        PlayState state = stateOf(id);
        // Negative values mean keep the stored value; 0 is stored as given.
        if (duration >= 0) {
            state.duration = duration;
        }
        if (progress >= 0.0f) {
            state.progress = progress;
        }
    }

    public final void updatePlayState(String id, int state) {
        if (id != null) {
            stateOf(id).state = state;
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.mHandler.removeMessages(MSG_PROGRESS);
        String id = this.playingId;
        // A finished audio starts from the beginning next time.
        saveProgress(id, -1L, 0.0f);
        updatePlayState(id, STATE_COMPLETED);
        if (this.callBackListener != null) {
            this.callBackListener.onComplete(id);
        }
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.mHandler.removeMessages(MSG_PROGRESS);
        this.prepared = false;
        this.switching = false;
        updatePlayState(this.playingId, STATE_IDLE);
        if (this.callBackListener != null) {
            this.callBackListener.onError(this.playingId, what, extra);
        }
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Buffering reported before any playAudios is ignored.
        if (this.playingId == null) {
            return;
        }
        stateOf(this.playingId).bufferedDuration = percent;
        if (this.callBackListener != null) {
            this.callBackListener.onBufferingUpdate(this.playingId, percent);
        }
    }
}
