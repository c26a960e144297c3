/*
 * Handles the result of an ad-stat URL send and decides whether to resend. A full failure, or no
 * chance to retry, sends the failed items to the owner's cache. Otherwise it pulls earlier
 * failures from the owner's failedUrlStore: all of them on wifi, or a batch of 5 on other
 * connections while mobileRetryQuota is positive. It merges them with the new failures and sends
 * them again with the owner's retryCallback. It reads and changes the owner's store and quota, so
 * it shares that state with AdStatSender.
 */
package com.uc.infoflow.base.stat;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.base.stat.data.AdUrlItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AdRetryCallback implements InfoFlowAdStatNetwork.NetworkCallback {
    final AdStatSender owner;

    AdRetryCallback(AdStatSender adStatSender) {
        this.owner = adStatSender;
    }

    @Override
    public final void onFinish(boolean allFailed, List failedUrlItems) {
        new StringBuilder("mAdUrl retry, allFailed : ").append(allFailed).append(" failedUrlItems :").append(failedUrlItems);
        // A send where every URL failed is not retried in this round; its items only go to the
        // cache.
        if (allFailed) {
            this.owner.cacheFailedItems(failedUrlItems);
            return;
        }
        ArrayList retryItems;
        int retryMode = 0;
        if (NetworkUtil.isWifiNetwork()) {
            retryItems = this.owner.failedUrlStore.takeAll();
        } else if (NetworkUtil.isNetworkConnected()) {
            // Off wifi, retry only while the retry quota lasts
            if (this.owner.mobileRetryQuota > 0) {
                retryItems = this.owner.failedUrlStore.take(5);
                retryMode = 1;
            } else {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportException("exception_ad_retry", String.valueOf(this.owner.failedUrlStore.getSize()), null);
                retryMode = 0;
                retryItems = null;
            }
        } else {
            retryMode = 0;
            retryItems = null;
        }
        // A non-null list means a retry is allowed. The store is saved right after the take,
        // before anything is sent.
        if (retryItems != null) {
            this.owner.failedUrlStore.save();
            if (failedUrlItems != null) {
                retryItems.addAll(failedUrlItems);
                Iterator it = retryItems.iterator();
                while (it.hasNext()) {
                    ((AdUrlItem) it.next()).retryCount++;
                }
            }
            if (retryItems.size() > 0) {
                if (retryMode != 0) {
                    // Each item sent off wifi uses up one unit of quota. For example, a quota of 3
                    // and 7 items gives -4, so the next off-wifi round reports an exception
                    // instead of retrying.
                    this.owner.mobileRetryQuota -= retryItems.size();
                }
                this.owner.network.send(retryItems, this.owner.retryCallback);
                return;
            }
            return;
        }
        // Reached when there is no network or no quota left, so the new failures are kept for a
        // later round.
        this.owner.cacheFailedItems(failedUrlItems);
    }
}
