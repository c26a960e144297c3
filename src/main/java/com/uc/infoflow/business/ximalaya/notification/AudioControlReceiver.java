/*
 * Turns broadcast intents from the playback notification and from headset plug events into actions
 * on the shared AudioPlayerWrapper's player. Play toggles between pausing and replaying the
 * wrapper's current id. Next moves on from the current id. Both record a stats event. Close pauses
 * and refreshes the notification, and unplugging a headset pauses running playback.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioControlReceiver extends BroadcastReceiver {
    final AudioPlayerWrapper wrapper;

    public AudioControlReceiver(AudioPlayerWrapper audioPlayerWrapper) {
        this.wrapper = audioPlayerWrapper;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String audioTitle = intent.getAction();
            if ("notification.audio.PLAY".equals(audioTitle)) {
                // One action serves as both play and pause, chosen by whether the media player is
                // running at that moment.
                if (this.wrapper.player.mediaPlayer.isPlaying()) {
                    this.wrapper.player.pause();
                    com.uc.infoflow.business.ximalaya.stats.AudioStats.Holder.getInstance();
                    com.uc.infoflow.business.ximalaya.stats.AudioStats.statNotificationAction(1);
                } else if (this.wrapper.playTrack(this.wrapper.currentId)) {
                    com.uc.infoflow.business.ximalaya.stats.AudioStats.Holder.getInstance().statPlay(6, this.wrapper.currentTrack);
                }
            } else if ("notification.audio.NEXT".equals(audioTitle)) {
                AudioPlayerWrapper.playAdjacent(this.wrapper, this.wrapper.currentId, 5);
                com.uc.infoflow.business.ximalaya.stats.AudioStats.Holder.getInstance();
                com.uc.infoflow.business.ximalaya.stats.AudioStats.statNotificationAction(0);
            } else if ("notification.audio.CLOSE".equals(audioTitle)) {
                this.wrapper.player.pause();
                NotificationAudioManipulator.getInstance().refresh();
            } else if ("android.intent.action.HEADSET_PLUG".equals(audioTitle) && intent.hasExtra("state")) {
                // Only a state extra of 0 pauses; any other state does nothing here, so playback
                // never resumes on its own.
                if (intent.getIntExtra("state", 0) == 0 && this.wrapper.player != null && this.wrapper.player.mediaPlayer.isPlaying()) {
                    this.wrapper.player.pause();
                }
            }
        }
    }
}
