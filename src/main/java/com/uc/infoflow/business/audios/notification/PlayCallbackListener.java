/*
 * Engine callback held by an AudioPlayerWrapper. Each engine callback is forwarded through the
 * wrapper's handleEvent with the audio id and, for most events, an args bundle from createArgs.
 * Play and pause also pass through dispatchSessionEvent, set the notification's playing flag and
 * refresh the notification.
 */
package com.uc.infoflow.business.audios.notification;

import com.uc.infoflow.channel.widget.audio.AudiosPlayer;

/**
 * The engine's events, sent on to the client as its event ids (1000 prepared, 1001 play, 1002
 * pause, 1004 complete, 1005 error, 1006 progress, 1016 buffering). A finished audio ends a
 * countdown set to stop there; otherwise, with continuous play on, the next audio of the list
 * starts.
 */
final class PlayCallbackListener implements AudiosPlayer.AudioPlayCallBackListener {
    final AudioPlayerWrapper wrapper;

    PlayCallbackListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onPrepared(String id) {
        this.wrapper.handleEvent(1000, 0, id, AudioPlayerWrapper.createArgs(id));
    }

    @Override
    public final void onPlay(String id) {
        // For play and pause the session event goes before handleEvent; for completion it goes
        // after.
        AudioPlayerWrapper.dispatchSessionEvent(this.wrapper, 1001);
        this.wrapper.handleEvent(1001, 0, id, AudioPlayerWrapper.createArgs(id));
        NotificationAudioManipulator.getInstance().setPlaying(true);
        this.wrapper.refreshNotification();
    }

    @Override
    public final void onPause(String id) {
        AudioPlayerWrapper.dispatchSessionEvent(this.wrapper, 1002);
        this.wrapper.handleEvent(1002, 0, id, AudioPlayerWrapper.createArgs(id));
        NotificationAudioManipulator.getInstance().setPlaying(false);
        this.wrapper.refreshNotification();
    }

    @Override
    public final void onComplete(String id) {
        this.wrapper.handleEvent(1004, 0, id, AudioPlayerWrapper.createArgs(id));
        // Completion is reported first, then the session event decides: a true result stops here
        // and skips continuous play.
        boolean stopped = AudioPlayerWrapper.dispatchSessionEvent(this.wrapper, 1004);
        if (!stopped && this.wrapper.continuous) {
            // Reason 1 marks a switch after completion; the notification's next button passes 5.
            AudioPlayerWrapper.switchTrack(this.wrapper, id, 1);
        }
    }

    @Override
    public final void onError(String id, int what, int extra) {
        // The engine's what code travels in the state slot; extra is not passed on.
        this.wrapper.handleEvent(1005, what, id, AudioPlayerWrapper.createArgs(id));
    }

    @Override
    public final void onProgress(String id, int percent) {
        // Progress and buffering send the percent as the state and no args bundle.
        this.wrapper.handleEvent(1006, percent, id, null);
    }

    @Override
    public final void onBufferingUpdate(String id, int percent) {
        this.wrapper.handleEvent(1016, percent, id, null);
    }
}
