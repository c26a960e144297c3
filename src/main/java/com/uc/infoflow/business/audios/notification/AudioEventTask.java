/*
 * Carries one player event (an event id, an audio id, an int value and an optional Bundle) and,
 * when run, turns it into calls on the AudioPlayerClient held by callback. Most ids go to one of
 * the client's static notify helpers, which fan out to its registered listeners. A few ids do
 * more: play and complete update free-flow usage for audio with no downloaded file, 1014 starts
 * playback through the client, and 1017 shows a toast. Ids not listed fall through to default and
 * do nothing.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.freeflow.FreeFlowStats;

final class AudioEventTask implements Runnable {
    final ServiceCallback callback;
    final int eventId;
    final String id;
    /**
     * Its meaning depends on eventId: error code for 1005, seek progress for 1006, countdown
     * seconds for 1012, play type for 1014 and buffer percent for 1016.
     */
    final int value;
    /**
     * May be null; 1007 and 1008 check for it, and 1010 passes it to statAudioEvent, which checks
     * too. 1015 and 1017 read it directly, so those events need extras present.
     */
    final Bundle extras;

    AudioEventTask(ServiceCallback callback, int eventId, String id, int value, Bundle extras) {
        this.callback = callback;
        this.eventId = eventId;
        this.id = id;
        this.value = value;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (this.eventId) {
            case 1000:
                new StringBuilder("music prepare id : ").append(this.id);
                AudioPlayerClient.notifyPrepare(this.callback.client, this.id);
                break;
            case 1001:
                new StringBuilder("music play id : ").append(this.id);
                // Only audio streamed rather than played from a downloaded file counts toward
                // free-flow usage.
                if (!AudioDownloadedFileObserver.getInstance().hasFile(this.id)) {
                    FreeFlowStats.getInstance();
                    FreeFlowStats.updateAudioUsage();
                    // Records when this streamed play began, on the shared FreeFlowStats instance.
                    FreeFlowStats.getInstance().audioPlayStartTime = System.currentTimeMillis();
                }
                AudioPlayerClient.notifyPlay(this.callback.client, this.id);
                break;
            case 1002:
                new StringBuilder("music pause id : ").append(this.id);
                AudioPlayerClient.notifyPause(this.callback.client, this.id);
                break;
            case 1004:
                // 音乐完成
                new StringBuilder("music complete uri id : ").append(this.id);
                // On completion, streamed audio updates usage again but no new start time is
                // recorded.
                if (!AudioDownloadedFileObserver.getInstance().hasFile(this.id)) {
                    FreeFlowStats.getInstance();
                    FreeFlowStats.updateAudioUsage();
                }
                AudioPlayerClient.notifyComplete(this.callback.client, this.id);
                break;
            case 1005:
                new StringBuilder("music error uri id : ").append(this.id);
                AudioPlayerClient.notifyError(this.callback.client, this.id, this.value);
                break;
            case 1006:
                // The int value is widened to the float parameter, so 42 arrives as 42.0f.
                AudioPlayerClient.notifySeekBarChanged(this.callback.client, this.id, this.value);
                break;
            case 1007:
                // With no extras there is no new id, so the change is dropped.
                if (this.extras != null) {
                    String newId = this.extras.getString("newId");
                    AudioPlayerClient.notifyIdChange(this.callback.client, this.id, newId);
                }
                break;
            case 1008:
                // Play is announced again only when isplaying is true; a missing key reads as
                // false.
                if (this.extras != null && this.extras.getBoolean("isplaying")) {
                    AudioPlayerClient.notifyPlay(this.callback.client, this.id);
                }
                break;
            case 1010:
                AudioPlayerClient.statAudioEvent(this.extras);
                break;
            case 1012: {
                // The seconds are repacked under countdown_time and sent to ext-business listeners
                // as type 1.
                Bundle countdownBundle = new Bundle();
                countdownBundle.putInt("countdown_time", this.value);
                AudioPlayerClient.notifyExtBusiness(this.callback.client, 1, countdownBundle);
                break;
            }
            case 1013:
                AudioPlayerClient.notifyVpsStart(this.callback.client, this.id);
                break;
            case 1014:
                // Unlike the other cases this acts rather than notifies: it asks the client to
                // play id, with value as the play type.
                this.callback.client.play(this.id, this.value);
                break;
            case 1015: {
                // The keys are renamed as they are copied: current_millis goes into
                // skip_begin_percent and jump_part into skip_text, and the bundle is sent as type
                // 2. Both Integers are unboxed by putInt.
                Integer currentMillis = (Integer) this.extras.get("current_millis");
                Integer jumpPart = (Integer) this.extras.get("jump_part");
                Bundle skipBundle = new Bundle();
                skipBundle.putInt("skip_begin_percent", currentMillis);
                skipBundle.putInt("skip_text", jumpPart);
                AudioPlayerClient.notifyExtBusiness(this.callback.client, 2, skipBundle);
                break;
            }
            case 1016:
                AudioPlayerClient.notifyBufferingUpdate(this.callback.client, this.id, this.value);
                break;
            case 1017: {
                String toast = (String) this.extras.get("toast_string");
                // The toast text comes from extras, shown with duration argument 0.
                ToastManager.getInstance().show(toast, 0);
                break;
            }
            default:
                break;
        }

    }
}
