/*
 * Sends one "push" stat record per call, with category push_box, action push_count, and the type
 * and count as decimal text.
 */
package com.uc.base.push.business;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.g;

/**
 * Reports the count of pushes received since the user last looked (type 1: the received-push
 * counter).
 */
public final class PushCountHelper {
    /**
     * No instances; static use only.
     */
    private PushCountHelper() {
    }

    public static void reportCount(int type, int count) {
        WaEntry.a("push", new g()
                .l("ev_ct", "push_box")
                .l("ev_ac", "push_count")
                .l("type", String.valueOf(type))
                .l("count", String.valueOf(count))
                .bp(), new String[0]);
    }
}
