/*
 * On the UI thread, passes the count computed by its ChannelCountLoader, with that loader's
 * presenter, to ChannelPresenter.reloadIfExpired.
 */
package com.uc.infoflow.channel.widget.channel;

final class ChannelCountUpdateTask implements Runnable {
    final ChannelCountLoader loader;
    final long count;

    ChannelCountUpdateTask(ChannelCountLoader channelCountLoader, long count) {
        loader = channelCountLoader;
        this.count = count;
    }

    @Override
    public final void run() {
        ChannelPresenter.reloadIfExpired(loader.presenter, count);
    }
}
