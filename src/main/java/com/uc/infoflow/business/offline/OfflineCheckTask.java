/*
 * Checks the offline article cache; the controller posts it to the work thread. It first empties
 * the web content cache when the store holds no records but the cache still has data. It then asks
 * the controller for more articles unless at least 100 records with download state 1 were added
 * since midnight.
 */
package com.uc.infoflow.business.offline;

import com.uc.framework.database.Column;
import com.uc.infoflow.business.offline.model.OfflineArticleBaseTable;
import com.uc.infoflow.business.offline.model.OfflineCacheStore;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;

import java.util.Calendar;

final class OfflineCheckTask implements Runnable {
    final OfflineController controller;

    OfflineCheckTask(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void run() {
        if (OfflineCacheStore.getInstance().getCount() == 0 && WebContentOfflineLoader.getInstance().getCacheSize() > 0) {
            WebContentOfflineLoader.getInstance().clearAll();
        }
        Calendar instance = Calendar.getInstance();
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND; zeroing them gives
        // today's local midnight, with the milliseconds kept from now.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        long timeInMillis = instance.getTimeInMillis();
        // Request more articles while fewer than 100 records with status 1 are newer than today's midnight
        if (OfflineCacheStore.getInstance().database
                .count(new Column[]{OfflineArticleBaseTable.downloadStateColumn, OfflineArticleBaseTable.addTimeColumn}, new String[]{"=", ">"},
                new String[]{"1", String.valueOf(timeInMillis)}) < 100) {
            // requestOfflineArticles still checks offlineAllowed, wifi, the stored setting and the
            // switch before it sends anything.
            OfflineController.requestOfflineArticles(this.controller);
        }
    }
}
