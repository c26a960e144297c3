/*
 * Package-private runnable that the page posts after its view is attached, to subscribe for the
 * last-read novel.
 */
package com.uc.infoflow.channel.controller.novel;

final class SubscribeTask implements Runnable {
    final NovelFeedWeexPage page;

    SubscribeTask(NovelFeedWeexPage feedPage) {
        page = feedPage;
    }

    @Override
    public final void run() {
        page.subscribeNovelObserver();
    }
}
