/*
 * Holds one presenter and one tab index so that run() can later call notifyChannelChanged for that
 * tab with true. It can be handed to anything that runs a Runnable.
 */
package com.uc.infoflow.channel.widget.channel;

/**
 * Asks for a neighbour channel's articles a moment after the current one, so a swipe finds them
 * loaded.
 */
final class ChannelPreloadTask implements Runnable {
    final ChannelPresenter presenter;
    final int tabIndex;

    ChannelPreloadTask(ChannelPresenter presenter, int tabIndex) {
        this.presenter = presenter;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        this.presenter.notifyChannelChanged(this.tabIndex, true);
    }
}
