package com.uc.infoflow.channel.widget.channel;

/**
 * Scrolls the window's content back to the top.
 */
final class RefreshChannelRunnable implements Runnable {
    final ChannelContentWindow window;

    RefreshChannelRunnable(ChannelContentWindow channelContentWindow) {
        window = channelContentWindow;
    }

    @Override
    public final void run() {
        this.window.scrollContentToTop();
    }
}
