/*
 * Turns the notification's button broadcasts and the headset-plug broadcast into calls on the
 * wrapped player. Each broadcast runs one branch, and that branch returns. Play and next also
 * report to AudioStats; close and unplug report nothing.
 */
package com.uc.infoflow.business.audios.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.infoflow.business.audios.stats.AudioStats;

class CommonBroadcastReceiver extends BroadcastReceiver {

    final AudioPlayerWrapper wrapper;
    CommonBroadcastReceiver(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    @Override
    public void onReceive(Context ctx, Intent intent) {
         // A null intent is ignored, and an action matching no branch falls through and does
         // nothing.
         if(intent==null){
             return;
         }
         String action = intent.getAction();
             
         // The single play action toggles: it pauses if audio is playing and otherwise tries to
         // resume the current track.
         if("notification.audio.PLAY".equals(action)){
             if(wrapper.player.isPlaying()){
                 wrapper.player.pauseAudios();           
                 // Status operate 1 records a pause from the notification; the next button records
                 // 0.
                 AudioStats.getInstance().reportStatusOperate(1);
             }else{
                     // Playback is reported only when canPlay accepts the current track; a refused
                     // track is not recorded as a play.
                     if(wrapper.playTrack(wrapper.currentId)){
                         AudioStats.getInstance().reportPlay(6, wrapper.currentTrack);
                     }
             }
             return;
         }
         
         if("notification.audio.NEXT".equals(action)){
             // The value 5 is passed through to switchTrack as the reason for this switch.
             AudioPlayerWrapper.switchTrack(wrapper, wrapper.currentId, 5);
             // The next switch is reported whatever switchTrack did with it.
             AudioStats.getInstance().reportStatusOperate(0);
             return;
         }
         
         if("notification.audio.CLOSE".equals(action)){
             wrapper.player.pauseAudios();           
             // Close pauses first and then drops the notification; the service itself stays bound.
             NotificationAudioManipulator.getInstance().release();
             return;
         }
         
         if(Intent.ACTION_HEADSET_PLUG.equals(action)){
                // Without a state extra the broadcast is ignored, because getIntExtra would return
                // its default 0 and read as an unplug.
                if (intent.hasExtra("state")){
                    // A state of 0 means the headset was unplugged, and playback pauses so audio
                    // does not jump to the speaker.
                    if (intent.getIntExtra("state", 0) == 0){
                        // Pausing only while playing sends no pause when the player is idle.
                        if(wrapper.player != null && wrapper.player.isPlaying())
                            wrapper.player.pauseAudios();
                    }
                }
             return;
         }
    }
}
