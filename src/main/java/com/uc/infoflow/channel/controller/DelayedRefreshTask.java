/*
 * Holds a channel id and a load type so that a later run asks the controller's channel tabs
 * handler to reorder that channel, with the flags fixed at true and false.
 */
package com.uc.infoflow.channel.controller;

final class DelayedRefreshTask implements Runnable {
    final InfoFlowController controller;
    final long channelId;
    final int loadType;

    DelayedRefreshTask(InfoFlowController infoFlowController, long channelId, int loadType) {
        controller = infoFlowController;
        this.channelId = channelId;
        this.loadType = loadType;
    }

    @Override
    public final void run() {
        controller.channelTabsHandler.reorderChannel(channelId, loadType, true, false);
    }
}
