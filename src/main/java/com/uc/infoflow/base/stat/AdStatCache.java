/*
 * Wraps an AdUrlConfig loaded through DataService, or a fresh one when nothing is stored, and
 * guards its urlItems list with the object lock. add trims from the front to keep the list
 * bounded, and take and takeAll remove what they return. Changes stay in memory until save hands
 * the write to the work thread.
 */
package com.uc.infoflow.base.stat;

import com.uc.browser.DataService;
import com.uc.infoflow.base.stat.data.AdUrlConfig;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad statistics urls whose sending failed, kept on disk ("infoflow"/"ad_stat_url") for a
 * later try; at most MAX_ITEMS, the oldest going first.
 */
final class AdStatCache {
    static final int MAX_ITEMS = 200;
    AdUrlConfig urlConfig;

    AdStatCache() {
        this.urlConfig = DataService.loadData("infoflow", "ad_stat_url", AdUrlConfig.class);
        if (this.urlConfig == null) {
            this.urlConfig = new AdUrlConfig();
        }
    }

    final synchronized int getSize() {
        return this.urlConfig.urlItems.size();
    }

    final synchronized void add(List items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.urlConfig.urlItems.addAll(items);
        // Trimming drops from index 0, the oldest; adding 30 items to 190 kept gives 220, and the
        // first 20 are dropped to leave 200.
        while (this.urlConfig.urlItems.size() > MAX_ITEMS) {
            this.urlConfig.urlItems.remove(0);
        }
    }

    /** Takes every kept url out of the cache. */
    final synchronized ArrayList takeAll() {
        // Copies before clearing, so the caller keeps the urls while the shared list is emptied.
        ArrayList items = new ArrayList(this.urlConfig.urlItems);
        this.urlConfig.urlItems.clear();
        return items;
    }

    /** Takes at most count of the oldest kept urls out of the cache. */
    final synchronized ArrayList take(int count) {
        ArrayList items = new ArrayList();
        while (items.size() < count && !this.urlConfig.urlItems.isEmpty()) {
            items.add(this.urlConfig.urlItems.remove(0));
        }
        return items;
    }

    /** Writes the cache to disk off the calling thread. */
    final void save() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new SaveAdStatUrlTask(this));
    }
}
