/*
 * Turns a list of ad impressions into stat-URL items and sends them in one batch. It runs off the
 * caller's thread. It first reloads the owner's per-ad show counts and skips ads already shown
 * more than maxShowCount times. For each remaining ad it builds a URL item for its statUrl and for
 * every non-empty show URL in its ad content, bumps the ad's count and records an ad-show stat.
 * Then it sends the batch with the owner's showCallback and saves the counts back.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.bean.channelarticles.AdContent;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class AdShowRunnable implements Runnable {
    final AdStatSender owner;
    final List items;

    AdShowRunnable(AdStatSender ownerSender, List urlList) {
        this.owner = ownerSender;
        this.items = urlList;
    }

    @Override
    public final void run() {
        this.owner.loadShowCounts();
        List networkItemsList = new ArrayList();
        // The base time is bumped before each item, so every URL item in the batch gets a
        // distinct, increasing timestamp. For example, three URLs starting at 1000 get 1001, 1002
        // and 1003.
        long currentTimeMillis = System.currentTimeMillis();
        for (AdStatSender.AdShowItem item : (List<AdStatSender.AdShowItem>) this.items) {
            int showCount = 0;
            if (this.owner.showCounts.containsKey(item.id)) {
                showCount = ((Integer) this.owner.showCounts.get(item.id)).intValue();
                // The limit is checked against the count before this show. With maxShowCount 3, an
                // ad at count 3 is still sent and moves to 4, and one at 4 is skipped.
                if (showCount > this.owner.maxShowCount) {
                    continue;
                }
            }
            if (!StringUtils.isEmpty(item.statUrl)) {
                currentTimeMillis++;
                networkItemsList.add(AdStatSender.createUrlItem(item, currentTimeMillis, false, 0, false));
            }
            if (item.adContent != null) {
                for (String statUrl : (List<String>) item.adContent.showAdUrls) {
                    if (!StringUtils.isEmpty(statUrl)) {
                        currentTimeMillis++;
                        // createUrlItem reads the URL from item.statUrl, so the field is
                        // overwritten with each show URL in turn. It keeps the last one
                        // afterwards.
                        item.statUrl = statUrl;
                        networkItemsList.add(AdStatSender.createUrlItem(item, currentTimeMillis, false, 1, false));
                    }
                }
            }
            // The count goes up even when the ad had no non-empty URL to send.
            this.owner.showCounts.put(item.id, Integer.valueOf(showCount + 1));
            String metaInfo = "";
            String countInfo = "";
            String positionInfo = "";
            if (!(item.adContent == null || item.adContent.meta == null)) {
                AdContent.Meta meta = item.adContent.meta;
                metaInfo = meta.metaInfo;
                countInfo = meta.countInfo;
                positionInfo = meta.positionInfo;
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportAdShow(URLUtil.getHostFromUrl(item.url), item.id, item.extraParam, metaInfo, countInfo, positionInfo);
        }
        this.owner.sendUrlItems(networkItemsList, this.owner.showCallback);
        // Counts are saved after the batch is handed off, so they persist even if the send later
        // fails.
        this.owner.saveShowCounts();
    }
}
