/*
 * A runnable that redraws the channel window's tabs through the controller.
 */
package com.uc.infoflow.business.audios;

/**
 * Runs a moment after the shown channel got its articles: the tabs are redrawn, so the cards show
 * which audio is playing.
 */
final class ChannelLoadedTask implements Runnable {
    final AudioController controller;

    ChannelLoadedTask(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The controller may hold no channel window by the time this runs; then nothing is
        // redrawn.
        if (this.controller.channelWindow != null) {
            this.controller.channelWindow.notifyTabDataChanged();
        }
    }
}
