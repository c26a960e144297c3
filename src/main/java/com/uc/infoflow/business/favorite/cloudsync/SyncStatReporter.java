/*
 * Records one sync statistics event in the "others" category through `WaEntry`, tagged
 * "sync"/"collect", carrying state, scene, reason and time as a string.
 */
package com.uc.infoflow.business.favorite.cloudsync;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class SyncStatReporter
{
    public static void reportSyncEvent(String state, String scene, String reason, long time)
    {
        WaEntry.record("others", new WaEventBuilder().put("ev_ct", "sync").put("ev_ac", "collect")
                .put("state", state).put("scene", scene).put("reason", reason)
                .put("time", String.valueOf(time)).build(), new String[0]);
    }
}
