package com.uc.infoflow.channel.widget.channel;

/**
 * Refreshes the panel's channel list when run.
 */
final class ChannelPostTask implements Runnable {
    final InfoFlowChannelPanel panel;

    ChannelPostTask(InfoFlowChannelPanel infoFlowChannelPanel) {
        panel = infoFlowChannelPanel;
    }

    @Override
    public final void run() {
        InfoFlowChannelPanel.refreshChannelList(this.panel);
    }
}
