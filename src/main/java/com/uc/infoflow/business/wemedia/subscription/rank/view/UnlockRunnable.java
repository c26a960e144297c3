/*
 * Clears RankListView's click lock. ItemClickListener posts it through the view's handler 500 ms
 * after each handled tap.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

final class UnlockRunnable implements Runnable {
    final RankListView rankView;

    UnlockRunnable(RankListView rankListView) {
        rankView = rankListView;
    }

    @Override
    public final void run() {
        rankView.clickLocked = false;
    }
}
