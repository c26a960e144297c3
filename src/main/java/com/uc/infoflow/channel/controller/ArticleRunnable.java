/*
 * Wraps one call so that an InfoFlowController opens the given ChannelController when the runnable
 * is run, for example after it is posted to a thread.
 */
package com.uc.infoflow.channel.controller;

final class ArticleRunnable implements Runnable {
    final InfoFlowController controller;
    final ChannelController article;

    ArticleRunnable(InfoFlowController infoFlowController, ChannelController channelController) {
        controller = infoFlowController;
        article = channelController;
    }

    @Override
    public final void run() {
        controller.handleOpenChannel(article);
    }
}
