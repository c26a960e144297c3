package com.uc.infoflow.channel.widget.channel;

/**
 * Loads the panel's current tab and tells its neighbours when run.
 */
final class ChannelPostTask implements Runnable {
    final InfoFlowChannelPanel panel;

    ChannelPostTask(InfoFlowChannelPanel infoFlowChannelPanel) {
        panel = infoFlowChannelPanel;
    }

    @Override
    public final void run() {
        InfoFlowChannelPanel.updateAdjacentTabs(this.panel);
    }
}
