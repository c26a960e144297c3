/*
 * Records analytics events in the "wemedia" category through WaEntry, each built as key-value
 * pairs that name a category (ev_ct) and an action (ev_ac). One shared instance, reached via
 * Holder.getInstance, keeps a start time and per-key source and follow values. Callers set
 * startTime and fill the maps with putSource and putFollow before reportStayTime reads them. The
 * static methods keep no state and record list, home and card events straight from their
 * arguments.
 */
package com.uc.infoflow.business.wemedia.stats;

import android.util.SparseArray;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

public final class WeMediaStats {
    /**
     * Milliseconds from System.currentTimeMillis when timing began. 0 means no timing is running.
     */
    public long startTime;
    public boolean reported;
    /**
     * Both maps are keyed by a caller-chosen int: this one holds source strings, followMap holds
     * Boolean follow flags.
     */
    public SparseArray sourceMap;
    public SparseArray followMap;

    /**
     * The JVM creates the instance once, when Holder is first used, with no explicit locking.
     */
    public static final class Holder {
        private static final WeMediaStats instance = new WeMediaStats((byte) 0);

        public static WeMediaStats getInstance() {
            return instance;
        }
    }

    private WeMediaStats() {
        this.startTime = 0L;
        this.reported = false;
        this.sourceMap = new SparseArray();
        this.followMap = new SparseArray();
    }

    public final void putSource(String source, int key) {
        this.sourceMap.put(key, source);
    }

    public final void putFollow(Boolean follow, int key) {
        this.followMap.put(key, follow);
    }

    // Reports the reading time since startTime; visits shorter than a second are dropped
    public final boolean reportStayTime(int key) {
        boolean recorded = false;
        if (this.startTime > 0) {
            // For example, startTime 10000 and now 13500 give 3500, sent as read_tm "3500". A
            // result of 800 would only reset the timer.
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            if (currentTimeMillis < 1000) {
                // startTime is cleared in both branches, so a timed visit is reported at most
                // once.
                this.startTime = 0L;
            } else {
                this.startTime = 0L;
                String source = (String) this.sourceMap.get(key);
                // A key that was never put yields false.
                Boolean follow = (Boolean) this.followMap.get(key, false);
                WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_article").put("ev_ac", "staytime").put("read_tm", String.valueOf(currentTimeMillis)).put("source", source == null ? "0" : source).put("follow", follow.booleanValue() ? "1" : "0"), new String[0]);
                recorded = true;
            }
        }
        return recorded;
    }

    public static void reportListClick(String position) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "click").put("ck_po", position).build(), new String[0]);
    }

    public static void reportListClickRed(String position, String source, int red) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "click").put("ck_po", position).put("source", source).put("red", String.valueOf(red)).build(), new String[0]);
    }

    public static void reportHomeClick(EntryInfo entryInfo, String position) {
        // A null entryInfo records nothing; the same guard applies in reportHomePrivate and
        // reportHomeEnter.
        if (entryInfo != null) {
            WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_home").put("ev_ac", "click").put("enter_op", String.valueOf(entryInfo.enterOp)).put("follow", entryInfo.follow ? "1" : "0").put("type", String.valueOf(entryInfo.type)).put("source", entryInfo.source).put("ck_po", position).build(), new String[0]);
        }
    }

    public static void reportHomePrivate(EntryInfo entryInfo, String position) {
        if (entryInfo != null) {
            WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_home").put("ev_ac", "private").put("source", entryInfo.source).put("ck_po", position).build(), new String[0]);
        }
    }

    public static void reportListRefresh(String function) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "refresh").put("function", function).build(), new String[0]);
    }

    public static void reportHomeEnter(EntryInfo entryInfo) {
        if (entryInfo != null) {
            WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_home").put("ev_ac", "enter").put("type", String.valueOf(entryInfo.type)).put("enter_op", String.valueOf(entryInfo.enterOp)).put("follow", entryInfo.follow ? "1" : "0").put("source", entryInfo.source).build(), new String[0]);
        }
    }

    public static void reportInfoflowCard(String state, String from, String type) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_infoflow").put("ev_ac", "card").put("from", from).put("type", type).put("state", state).build(), new String[0]);
    }

    /**
     * The follow flag is sent as "1" or "0".
     */
    public static void reportListShow(boolean follow) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "show").put("follow", follow ? "1" : "0").build(), new String[0]);
    }

    /**
     * Delegates to the private constructor and ignores the byte argument.
     */
    WeMediaStats(byte unused) {
        this();
    }
}
