/*
 * Runnable that asks its NovelFeedWeexPage to subscribe for the last-read novel when run.
 */
package com.uc.infoflow.channel.controller.novel;

public final class SubscribeRunnable implements Runnable {
    final NovelFeedWeexPage page;

    public SubscribeRunnable(NovelFeedWeexPage feedPage) {
        page = feedPage;
    }

    @Override
    public final void run() {
        page.subscribeNovelObserver();
    }
}
