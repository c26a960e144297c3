/*
 * Background runnable that reports a list-show stat for the given window.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.stats.WeMediaStats;

final class ListShowStatsTask implements Runnable {
    final WeMediaSubscribeListTabWindow window;

    ListShowStatsTask(WeMediaSubscribeListTabWindow weMediaSubscribeListTabWindow) {
        this.window = weMediaSubscribeListTabWindow;
    }

    @Override
    public final void run() {
        // A single default subscription reports false and any other list reports true; the
        // window's data list is read when run executes, not at construction.
        if (this.window.isSingleSubscribedItem()) {
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportListShow(false);
            return;
        }
        WeMediaStats.Holder.getInstance();
        WeMediaStats.reportListShow(true);
    }
}
