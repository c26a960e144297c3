package com.uc.infoflow.channel.controller;

final class ChannelRefreshTask2 implements Runnable {
    final ArticleHandler target;

    ChannelRefreshTask2(ArticleHandler articleHandler) {
        this.target = articleHandler;
    }

    @Override
    public final void run() {
        // Holds the ArticleHandler so this call can run later from a queue.
        ArticleHandler.access$2100(this.target);
    }
}
