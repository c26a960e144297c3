/*
 * Records one "usertab" event with category and action "collect" and the caller's action code in
 * the "op" field; one eagerly made instance serves every caller.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Reports favourite actions: "0" an article was added, "1" one was removed, "2" a removal was
 * retried.
 */
public final class CollectStat {
    private static final CollectStat instance = new CollectStat();

    public static CollectStat getInstance() {
        return instance;
    }

    public final void reportCollect(String action) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "collect").put("ev_ac", "collect").put("op", action).finishBody(), new String[0]);
    }
}
