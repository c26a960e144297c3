/*
 * Each run asks the given HotNewsScheduler for a non-forced fetch, so the refresh-hour check still
 * applies.
 */
package com.uc.base.push.business;

public final class RefreshRunnable implements Runnable {
    final HotNewsScheduler hotNews;

    public RefreshRunnable(HotNewsScheduler hotNewsScheduler) {
        this.hotNews = hotNewsScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.hotNews.requestArticles(false);
    }
}
