/*
 * Deferred task that calls notifyChannelChanged on the presenter with the stored index and false
 * when it runs.
 */
package com.uc.infoflow.channel.widget.channel;

final class TabSwitchRunnable implements Runnable {
    final int index;
    final ChannelPresenter owner;

    TabSwitchRunnable(ChannelPresenter channelPresenter, int index) {
        this.owner = channelPresenter;
        this.index = index;
    }

    @Override
    public final void run() {
        this.owner.notifyChannelChanged(this.index, false);
    }
}
