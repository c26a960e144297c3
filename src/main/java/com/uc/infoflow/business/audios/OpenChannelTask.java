/*
 * A runnable wrapper that lets the controller's openChannel call be posted to run later with a
 * fixed channel id.
 */
package com.uc.infoflow.business.audios;

/**
 * Opens the audio channels at the channel asked for.
 */
final class OpenChannelTask implements Runnable {
    final AudioController controller;
    final long channelId;

    OpenChannelTask(AudioController controller, long channelId) {
        this.controller = controller;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        this.controller.openChannel(this.channelId);
    }
}
