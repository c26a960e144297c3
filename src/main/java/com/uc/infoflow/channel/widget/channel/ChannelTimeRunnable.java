/*
 * Posted task that, when run, calls InfoFlowChannelPanel.refreshIfExpired with the load task's
 * holder and the time captured at construction.
 */
package com.uc.infoflow.channel.widget.channel;

final class ChannelTimeRunnable implements Runnable {
    final ChannelLoadTask host;
    final long time;

    ChannelTimeRunnable(ChannelLoadTask channelLoadTask, long time) {
        this.host = channelLoadTask;
        this.time = time;
    }

    @Override
    public final void run() {
        InfoFlowChannelPanel.refreshIfExpired(this.host.holder, this.time);
    }
}
