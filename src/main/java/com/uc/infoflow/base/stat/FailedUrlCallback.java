/*
 * Receives the result of a batch of ad stat URL requests and keeps the failed URLs for another
 * attempt. Items that have reached ten retries are dropped, and the rest go to
 * AdStatSender.saveFailedUrls for the owning sender.
 */
package com.uc.infoflow.base.stat;

import com.uc.infoflow.base.stat.data.AdUrlItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FailedUrlCallback implements InfoFlowAdStatNetwork.NetworkCallback {
    final AdStatSender owner;

    FailedUrlCallback(AdStatSender sender) {
        this.owner = sender;
    }

    @Override // com.uc.infoflow.base.stat.InfoFlowAdStatNetwork.NetworkCallback
    public final void onFinish(boolean allFailed, List failedUrlItems) {
        new StringBuilder("mAdUrl storage, allFailed : ").append(allFailed).append(" failedUrlItems :").append(failedUrlItems == null ? 0 : failedUrlItems.size());
        // A null or empty list saves nothing; allFailed has no effect on what is saved.
        if (failedUrlItems != null && !failedUrlItems.isEmpty()) {
            ArrayList<AdUrlItem> saveItems = new ArrayList<>(failedUrlItems.size());
            Iterator it = failedUrlItems.iterator();
            while (it.hasNext()) {
                AdUrlItem item = (AdUrlItem) it.next();
                // Retry counts 0 to 9 are kept; 10 and above are dropped.
                if (item.retryCount < 10) {
                    saveItems.add(item);
                } else {
                    new StringBuilder("mAdUrl retry times exceeded  : ").append(item);
                }
            }
            // Called even when every item was dropped, in which case the list is empty.
            AdStatSender.saveFailedUrls(this.owner, saveItems);
        }
    }
}
