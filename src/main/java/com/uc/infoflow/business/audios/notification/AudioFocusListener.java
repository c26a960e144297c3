/*
 * Maps system audio focus changes onto the AudioFocusManager's observer, and keeps one flag, the
 * manager's focusLost, between calls. A passing loss records whether audio was playing when it
 * paused. A later gain resumes only when that flag is set, then clears it, so a gain with nothing
 * paused does nothing.
 */
package com.uc.infoflow.business.audios.notification;

import android.media.AudioManager;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Audio focus of the player: another app taking it pauses the audio (508); when the focus comes
 * back after a passing loss, audio that was playing goes on (507). A lasting loss only pauses.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusManager manager;

    AudioFocusListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                // Clearing the flag here means a gain after a lasting loss never resumes, even if
                // an earlier passing loss had set it.
                this.manager.focusLost = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking losses are handled like passing losses, so the audio pauses instead of
                // playing on at lower volume.
                this.manager.focusLost = pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (this.manager.focusLost) {
                    this.manager.focusLost = false;
                    this.manager.observer.handleAction(507, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the audio; true when it was playing.
     */
    private boolean pause() {
        Params result = Params.obtain();
        this.manager.observer.handleAction(508, null, result);
        Object playing = result.get(ParamKeys.IS_PLAYING);
        result.recycle();
        // A missing or non-Boolean IS_PLAYING value counts as not playing, so a later gain will
        // not resume.
        return playing instanceof Boolean && (Boolean) playing;
    }
}
