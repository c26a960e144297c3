/*
 * Holds one layout reference fixed at construction, so each run acts on that same layout; the
 * thread it runs on is chosen by whoever posts it.
 */
package com.uc.infoflow.business.wemedia.subscription;

/**
 * Runnable that calls SubscribeListLayout.resetThrottle on the given layout.
 */
final class SubscribeListTask implements Runnable {
    final SubscribeListLayout listView;

    SubscribeListTask(SubscribeListLayout subscribeListLayout) {
        this.listView = subscribeListLayout;
    }

    @Override
    public final void run() {
        SubscribeListLayout.resetThrottle(this.listView);
    }
}
