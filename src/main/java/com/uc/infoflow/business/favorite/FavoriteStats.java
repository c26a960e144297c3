/*
 * Sends favorite stat events through WaEntry under the "bmk_fav" key. The single instance is
 * created during class initialization, and its constructor registers that key with category
 * "cbusi", so registration has run before any event from this class is sent.
 */
package com.uc.infoflow.business.favorite;

import android.os.Bundle;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.config.WaConfig;

public final class FavoriteStats {
    private static FavoriteStats instance = new FavoriteStats();

    private FavoriteStats() {
        WaConfig waConfig = new WaConfig();
        waConfig.category = "cbusi";
        WaEntry.registerCategory("bmk_fav", waConfig);
    }

    public static FavoriteStats getInstance() {
        return instance;
    }

    public static void reportEvent(String category, String action, Bundle bundle) {
        WaEventBuilder builder = new WaEventBuilder().addParam("ev_ct", category);
        builder.addParam("ev_ac", action);
        if (bundle != null) {
            // Only String values become event params; values of any other type in the bundle are
            // dropped.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    builder.addParam(key, (String) value);
                }
            }
        }
        builder.build();
        WaEntry.statEvent("bmk_fav", builder, new String[0]);
    }
}
