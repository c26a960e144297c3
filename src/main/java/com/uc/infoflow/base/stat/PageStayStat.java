/*
 * Reports stay times and other screen events to WaEntry, all under "others" with event category
 * "scrollcscreen". Callers set newsPageStartTime or readPageStartTime to the current time. The
 * matching report method then sends the elapsed milliseconds once and resets the start to 0. The
 * static methods each send a single event carrying one integer field.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class PageStayStat {
    public long lastShowTime = -1;
    /**
     * 0 means no stay is being timed.
     */
    public long newsPageStartTime = 0;
    public long readPageStartTime = 0;

    /**
     * Holder whose static instance is built the first time this class is used.
     */
    public static final class PageStayStatHolder {
        private static final PageStayStat instance = new PageStayStat();

        public static PageStayStat getInstance() {
            return instance;
        }
    }

    public final void reportNewsPageStay() {
        // Example: a start of 10000 and a current time of 25000 send newspage "15000". A start of
        // 0 or less sends nothing.
        if (this.newsPageStartTime > 0) {
            long timecost = System.currentTimeMillis() - this.newsPageStartTime;
            // Reset before sending, so a second call without a new start reports nothing.
            this.newsPageStartTime = 0L;
            WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "staytime").add("newspage", String.valueOf(timecost)).build(), new String[0]);
        }
    }

    public final void reportReadPageStay() {
        // The same rule applies to the read page: it is sent once, then reset.
        if (this.readPageStartTime > 0) {
            long timecost = System.currentTimeMillis() - this.readPageStartTime;
            this.readPageStartTime = 0L;
            WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "staytime").add("readpage", String.valueOf(timecost)).build(), new String[0]);
        }
    }

    /**
     * The integer is sent as its decimal string, unchanged.
     */
    public static void reportClick(int screenClickType) {
        WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "click").add("type", String.valueOf(screenClickType)).build(), new String[0]);
    }

    public static void reportShow(int reserve1) {
        WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "show").add("showtype", String.valueOf(reserve1)).build(), new String[0]);
    }

    public static void reportIconStay(int errorCode) {
        WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "iconstay").add("errorcode", String.valueOf(errorCode)).build(), new String[0]);
    }

    /** The flash screen was switched off in the settings (1: by the user). */
    public static void statFlashDisabled(int type) {
        WaEntry.statEvent("others", new WaEventBuilder().add("ev_ct", "scrollcscreen").add("ev_ac", "disable").add("type", String.valueOf(type)).build(), new String[0]);
    }
}
