package com.uc.infoflow.channel.widget.channel;

/**
 * Refreshes the window's content, its pull header shown refreshing.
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
