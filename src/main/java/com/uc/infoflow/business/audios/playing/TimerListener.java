/*
 * Passes countdown updates from the audio player's extension callbacks to the toolbar's timer
 * text.
 */
package com.uc.infoflow.business.audios.playing;

import android.os.Bundle;

import com.uc.infoflow.business.audios.notification.IAudioExtBussinessListener;

final class TimerListener implements IAudioExtBussinessListener {
    final PlayerToolbar controlBar;

    TimerListener(PlayerToolbar audioControlBar) {
        this.controlBar = audioControlBar;
    }

    @Override
    public final void OnAudioExtBussinessCallback(int type, String playerKey, Bundle extra) {
        // Only type 1 with an Integer under "countdown_time" updates the text; any other type, a
        // null bundle, or a non-integer value is ignored.
        if (1 == type && extra != null && (extra.get("countdown_time") instanceof Integer)) {
            this.controlBar.updateTimerText(((Integer) extra.get("countdown_time")).intValue());
        }
    }
}
