/*
 * Deferred task that calls WeMediaListView.resetClickLock for the list view it was created with.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

final class TabRefreshRunnable implements Runnable {
    final WeMediaListView owner;

    TabRefreshRunnable(WeMediaListView weMediaListView) {
        this.owner = weMediaListView;
    }

    @Override
    public final void run() {
        WeMediaListView.resetClickLock(this.owner);
    }
}
