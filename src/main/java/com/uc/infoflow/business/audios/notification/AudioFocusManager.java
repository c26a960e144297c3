/*
 * Asks the system AudioManager for lasting focus on the music stream and tells the caller whether
 * it was granted. Focus changes go to an AudioFocusListener built with this manager, and focusLost
 * is reset to false at the start of every request.
 */
package com.uc.infoflow.business.audios.notification;

import android.content.Context;
import android.media.AudioManager;

import com.uc.base.system.platform.AppContext;
import com.uc.infoflow.base.params.IUiObserver;

public final class AudioFocusManager {
    // 音频焦点改变回调
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    /**
     * Looked up on the first request and reused after that.
     */
    AudioManager audioManager;
    boolean focusLost;
    IUiObserver observer;

    public AudioFocusManager(IUiObserver observer) {
        this.observer = observer;
    }

    // 请求AudioFocus
    public final boolean requestFocus() {
        boolean granted = false;

        try {
            this.focusLost = false;
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) AppContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            // 以音乐流请求长期焦点
            int requestResult = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Any other result, or any exception while getting the service or requesting focus,
            // leaves granted false.
            if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        } catch (Exception e) {
            ;
        }
        return granted;
    }
}
