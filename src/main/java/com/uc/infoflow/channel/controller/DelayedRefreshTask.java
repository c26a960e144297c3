package com.uc.infoflow.channel.controller;

/**
 * Channel id and load type are fixed when the task is created, and are used when it later runs.
 */
final class DelayedRefreshTask implements Runnable {
    final InfoFlowController controller;
    final long channelId;
    final int loadType;

    DelayedRefreshTask(InfoFlowController infoFlowController, long j, int i) {
        controller = infoFlowController;
        channelId = j;
        loadType = i;
    }

    @Override
    public final void run() {
        InfoFlowController infoFlowController = controller;
        long j = channelId;
        int i = loadType;
        infoFlowController.channelTabsHandler.reorderChannel(j, i, true, false);
    }
}
