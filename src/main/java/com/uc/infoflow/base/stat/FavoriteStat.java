/*
 * Records one "usertab" event with category "favorite" and action "favorite_click", passing from
 * and op through unchanged; the private constructor leaves the eager INSTANCE as the only object.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Counts favourite taps: where (from: "0" the article window) and how (op: "0" from the menu,
 * "1" from the toolbar).
 */
public final class FavoriteStat {
    private static final FavoriteStat INSTANCE = new FavoriteStat();

    private FavoriteStat() {
    }

    public static FavoriteStat getInstance() {
        return INSTANCE;
    }

    public final void reportFavorite(String from, String op) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "favorite").put("ev_ac", "favorite_click").put("from", from).put("op", op).finishBody(), new String[0]);
    }
}
