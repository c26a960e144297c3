package com.uc.infoflow.channel.controller;

import java.util.ArrayList;

final class ListUpdateTask implements Runnable {
    final ArrayList articles;
    final ChannelTabsHandler owner;

    ListUpdateTask(ChannelTabsHandler channelTabsHandler, ArrayList articles) {
        this.owner = channelTabsHandler;
        this.articles = articles;
    }

    @Override
    public final void run() {
        // Shows the interest cards of the captured list once the posted task runs.
        this.owner.showInterestCards(this.articles);
    }
}
