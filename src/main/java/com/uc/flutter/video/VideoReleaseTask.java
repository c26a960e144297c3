/*
 * A Runnable that, when run, makes one player entry release its resources and holds no other
 * state.
 */
package com.uc.flutter.video;

final class VideoReleaseTask implements Runnable {
    final /* synthetic */ VideoPlayerPlugin.PlayerEntry player;

    VideoReleaseTask(VideoPlayerPlugin.PlayerEntry playerEntry) {
        this.player = playerEntry;
    }

    @Override
    public final void run() {
        this.player.releaseResources();
    }
}
