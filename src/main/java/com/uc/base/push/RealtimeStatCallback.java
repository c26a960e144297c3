/*
 * Marks the core status stat as done when the realtime stat finishes, whatever the result.
 */
package com.uc.base.push;

import com.wa.base.wa.WaEntry;

final class RealtimeStatCallback implements WaEntry.IRealtimeStatCallback {
    RealtimeStatCallback() {
    }

    @Override
    public final void onRealtimeStatFinished(int result) {
        PushUtils.markCoreStatusStatDone();
    }
}
