package com.uc.infoflow.business.favorite;

import android.os.Bundle;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.config.WaConfig;

/**
 * The eager instance registers the "bmk_fav" category during class initialization, which runs
 * before the first reportEvent.
 */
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

    public static void reportEvent(String str, String str2, Bundle bundle) {
        WaEventBuilder builder = new WaEventBuilder().addParam("ev_ct", str);
        builder.addParam("ev_ac", str2);
        if (bundle != null) {
            // Only String values are forwarded, and other bundle values are dropped silently. A
            // null bundle sends just ev_ct and ev_ac.
            for (String str3 : bundle.keySet()) {
                Object obj = bundle.get(str3);
                if (obj instanceof String) {
                    builder.addParam(str3, (String) obj);
                }
            }
        }
        builder.build();
        WaEntry.statEvent("bmk_fav", builder, new String[0]);
    }
}
