/*
 * Binds one player's event channel to its event buffer: a new listener hands the buffer its sink,
 * and a cancel sets the buffer's sink back to null.
 */
package com.uc.flutter.video;

import io.flutter.plugin.common.EventChannel;

final class VideoEventStreamHandler implements EventChannel.StreamHandler {
    final /* synthetic */ VideoPlayerPlugin.PlayerEntry player;

    VideoEventStreamHandler(VideoPlayerPlugin.PlayerEntry playerEntry) {
        this.player = playerEntry;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.player.eventBuffer.setSink(eventSink);
    }

    @Override
    public final void onCancel(Object arguments) {
        this.player.eventBuffer.setSink(null);
    }
}
