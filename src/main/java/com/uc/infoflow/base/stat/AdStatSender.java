/*
 * Collects ad cards from a feed list, keeps each to one report per session through exposedIds, and
 * posts them to the work thread as an AdShowRunnable. Url items go out through
 * InfoFlowAdStatNetwork with one of two callbacks, and failures end in AdStatCache, which is then
 * saved to disk. Each ad's daily show count lives in showCounts and is read from and written to
 * the key-value store as JSON under one day number. The sender is a lazy singleton; methods
 * touching exposedIds or the show counts hold its lock, while the list scan and sendUrlItems do
 * not.
 */
package com.uc.infoflow.base.stat;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.uc.application.infoflow.model.bean.channelarticles.AdContent;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.stat.data.AdUrlItem;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tells the ad monitors about ads in the feed: when an ad card has come into view (its show
 * urls, at most maxShowCount times a day per ad) and when it is clicked (its click urls, sent by
 * the article handler). A failed url is tried again at once on Wi-Fi (on a mobile network while
 * a small quota lasts) and otherwise kept on disk for the next batch, up to ten tries.
 */
public final class AdStatSender {
    /**
     * KeyValueStore key of the JSON {"day": n, "counts": {id: count}} that saveShowCounts writes
     * and loadShowCounts reads.
     */
    private static final String KEY_SHOW_COUNTS = "ad_stat_show_counts";
    private static AdStatSender sInstance;

    /** An ad card that came into view. */
    public static final class AdShowItem {
        public String id;
        /** The article's (landing) url. */
        public String url;
        /** A stat url of the ad itself, if any. */
        public String statUrl;
        public String sourceId;
        public String extraParam;
        public AdContent adContent;

        @Override
        public String toString() {
            return "AdShowItem[" + this.id + ", " + this.statUrl + "]";
        }
    }

    final InfoFlowAdStatNetwork network = new InfoFlowAdStatNetwork();
    /** For a first send: failures are retried (or kept). */
    final InfoFlowAdStatNetwork.NetworkCallback showCallback = new AdRetryCallback(this);
    /** For a retry: what still fails is kept for later. */
    final InfoFlowAdStatNetwork.NetworkCallback retryCallback = new FailedUrlCallback(this);
    final AdStatCache failedUrlStore = new AdStatCache();
    /** Ad id to how often it was shown today. */
    final HashMap showCounts = new HashMap();
    int maxShowCount = 3;
    /** How many urls may still be retried over a mobile network in this run. */
    int mobileRetryQuota = 20;
    /** Counts the feed sessions; a click's urls go out under the current one. */
    public int sessionId;
    /**
     * Ids reported in the current session; reset clears it, and only statExposure fills it.
     */
    private final Set exposedIds = new HashSet();
    /**
     * -1 matches no real day, so the first loadShowCounts always reads the store.
     */
    private long showCountsDay = -1;

    private AdStatSender() {
    }

    public static synchronized AdStatSender getInstance() {
        if (sInstance == null) {
            sInstance = new AdStatSender();
        }
        return sInstance;
    }

    /** Starts a new session: ads already reported may be reported again. */
    public final synchronized void reset() {
        // Incrementing and clearing under the same lock as statExposure's check lets an ad be
        // reported again right after a reset, but never twice within one session.
        this.sessionId++;
        this.exposedIds.clear();
    }

    /**
     * Reports the ad cards now on screen (more than half visible, or all shown ones when
     * reportAll), each once per session.
     */
    public final void statExposure(AbsListView listView, boolean reportAll) {
        if (listView == null) {
            return;
        }
        List items = new ArrayList();
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (!(child instanceof AbstractInfoFlowCard)) {
                continue;
            }
            ChannelArticle data = ((AbstractInfoFlowCard) child).cardData;
            // Only articles for which isSpecialType holds and whose extra carries adContent count
            // as ad cards.
            if (!(data instanceof Article) || !((Article) data).isSpecialType()) {
                continue;
            }
            Article article = (Article) data;
            if (article.getExtra() == null || article.getExtra().adContent == null) {
                continue;
            }
            // getLocalVisibleRect fills rect with the visible part. A 300 px card showing 140 px
            // gives 280 < 300 and is skipped, while one showing 150 px gives 300 and passes;
            // reportAll skips the check entirely.
            if (!reportAll && (!child.getLocalVisibleRect(rect) || rect.height() * 2 < child.getHeight())) {
                continue;
            }
            synchronized (this) {
                // Set.add answering false means this session already reported the id; the id is
                // marked before the item is built.
                if (!this.exposedIds.add(article.getId())) {
                    continue;
                }
            }
            AdShowItem item = new AdShowItem();
            item.id = article.getId();
            item.url = article.getUrl();
            item.sourceId = article.getCardBean() != null ? article.getCardBean().sourceId : null;
            // extraParam takes the same value as sourceId, and statUrl is left null here.
            item.extraParam = item.sourceId;
            item.adContent = article.getExtra().adContent;
            items.add(item);
        }
        if (!items.isEmpty()) {
            // Nothing is posted when no card qualified; the whole list is handed to the work
            // thread in one task.
            ThreadManager.post(ThreadManager.THREAD_WORK, new AdShowRunnable(this, items));
        }
    }

    /** The url item for one url of an ad (type: 0 own stat url, 1 show, 2 click). */
    public static AdUrlItem createUrlItem(AdShowItem item, long time, boolean retried, int type, boolean fromCache) {
        AdUrlItem urlItem = new AdUrlItem();
        // The url comes from item.statUrl; retried gives a retryCount of 1, otherwise 0.
        urlItem.url = item.statUrl;
        urlItem.time = time;
        urlItem.type = type;
        urlItem.id = item.id;
        urlItem.retryCount = retried ? 1 : 0;
        return urlItem;
    }

    /** Sends the urls; the callback hears which failed. */
    public final void sendUrlItems(List items, InfoFlowAdStatNetwork.NetworkCallback callback) {
        if (items != null && !items.isEmpty()) {
            // A null or empty list never reaches the network, so the callback is not called for
            // it.
            this.network.send(items, callback);
        }
    }

    /** Sends a click's urls (built with createUrlItem) with the usual retries. */
    public final void sendClick(List items) {
        sendUrlItems(items, this.showCallback);
    }

    /** Keeps failed urls for the next batch. */
    final void cacheFailedItems(List items) {
        if (items != null && !items.isEmpty()) {
            // Each add is followed by a save, so every kept failure is also written out, after
            // AdStatCache has trimmed to its 200 limit.
            this.failedUrlStore.add(items);
            this.failedUrlStore.save();
        }
    }

    /**
     * A static route to cacheFailedItems that takes the sender as an argument.
     */
    static void saveFailedUrls(AdStatSender sender, List items) {
        sender.cacheFailedItems(items);
    }

    /** Reads today's show counts once a day (a new day starts from zero). */
    final synchronized void loadShowCounts() {
        // The day is the number of whole UTC days since the epoch, so it turns at midnight UTC,
        // not at local midnight.
        long today = System.currentTimeMillis() / 86400000L;
        // Once the counts are loaded for a day they stay in memory, and later calls on the same
        // day return at once.
        if (this.showCountsDay == today) {
            return;
        }
        this.showCountsDay = today;
        this.showCounts.clear();
        try {
            // With nothing stored the default "{}" parses to an object without "day", so nothing
            // is loaded.
            JSONObject stored = new JSONObject(KeyValueStore.getStringValue(KEY_SHOW_COUNTS, "{}"));
            // Counts stored under another day are ignored, so the map stays empty and every ad
            // starts from zero.
            if (stored.optLong("day", -1) == today) {
                JSONObject counts = stored.optJSONObject("counts");
                if (counts != null) {
                    Iterator keys = counts.keys();
                    while (keys.hasNext()) {
                        String id = (String) keys.next();
                        this.showCounts.put(id, Integer.valueOf(counts.optInt(id)));
                    }
                }
            }
        } catch (Exception e) {
            // Unreadable counts start the day afresh.
        }
    }

    /** Stores today's show counts. */
    final synchronized void saveShowCounts() {
        try {
            JSONObject counts = new JSONObject();
            Iterator it = this.showCounts.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                counts.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            JSONObject stored = new JSONObject();
            // Stamps the day the counts were loaded for, which loadShowCounts compares with today
            // before trusting them.
            stored.put("day", this.showCountsDay);
            stored.put("counts", counts);
            KeyValueStore.setStringValue(KEY_SHOW_COUNTS, stored.toString());
        } catch (Exception e) {
            // The counts are a limit, not a record; a failed write only loosens it.
        }
    }
}
