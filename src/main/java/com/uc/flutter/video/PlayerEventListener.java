/*
 * Extends the player's listener to report to Dart through the entry's event buffer. The first
 * prepare sends an "initialized" event with the duration and size. The first rendered frame sends
 * "fristFrame" when MyVideoUtil.isApolloEnabled() returns true. Both flags live on the
 * PlayerEntry, so each event goes out once per entry.
 */
package com.uc.flutter.video;

import com.uc.apollo.media.MediaPlayer;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.model.SettingsModel;

import java.util.HashMap;

final class PlayerEventListener extends FlutterMediaPlayer.PlayerListener {
    final VideoPlayerPlugin.PlayerEntry entry;

    PlayerEventListener(VideoPlayerPlugin.PlayerEntry playerEntry, FlutterMediaPlayer flutterPlayer) {
        // A qualified super call is needed because PlayerListener is an inner class bound to a
        // FlutterMediaPlayer instance.
        flutterPlayer.super();
        this.entry = playerEntry;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer, int width, int height) {
        // The parent runs first so width, height and the surface binding are in place before they
        // are reported.
        super.onPrepared(mediaPlayer, width, height);
        if (!this.entry.initialized) {
            this.entry.initialized = true;
            VideoPlayerPlugin.PlayerEntry playerEntry = this.entry;
            if (playerEntry.initialized) {
                HashMap hashMap = new HashMap();
                hashMap.put("event", "initialized");
                FlutterMediaPlayer flutterPlayer = playerEntry.player;
                // The duration is -1 when the player has no video view.
                hashMap.put("duration", flutterPlayer.videoView != null ? flutterPlayer.videoView.getDuration() : -1);
                hashMap.put("width", Integer.valueOf(playerEntry.player.mVideoWidth));
                hashMap.put("height", Integer.valueOf(playerEntry.player.mVideoHeight));
                hashMap.put("needFristFrameCallback", Boolean.valueOf(MyVideoUtil.isApolloEnabled()));
                playerEntry.eventBuffer.success(hashMap);
            }
        }
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        switch (what) {
            // first frame rendered
            case 3:
                if (!this.entry.firstFrameShown && MyVideoUtil.isApolloEnabled()) {
                    this.entry.firstFrameShown = true;
                    VideoPlayerPlugin.PlayerEntry playerEntry = this.entry;
                    if (playerEntry.firstFrameShown) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("event", "fristFrame");
                        playerEntry.eventBuffer.success(hashMap);
                    }
                }
                // This setting is written on every info code 3, not only on the first frame that
                // raises the event.
                SettingsModel.setStringValue("A0B24EE6E8F86D5FF266C868469419F4", VideoConstant.VideoViewType.APOLLO.toString());
                break;
        }
        return super.onInfo(what, extra);
    }

}
//
// 类说明: 播放器监听类
//
