/*
 * Keeps the scheduler it was built with and, on each run, makes one rotateArticle call with the
 * flags false, true, false.
 */
package com.uc.base.push.business;

/**
 * The half-hourly poll: moves the notification on to the next unread hot-news article, fetching
 * a new list when none is left.
 */
public final class PollRunnable implements Runnable {
    final HotNewsScheduler scheduler;

    public PollRunnable(HotNewsScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.rotateArticle(false, true, false);
    }
}
