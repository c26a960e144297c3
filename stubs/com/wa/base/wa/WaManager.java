// Stand-in for the statistics SDK (com.wa.base.wa): flushes the kept events.
package com.wa.base.wa;

public final class WaManager {
    private WaManager() {
    }

    public static int flush(int type) {
        return WaEntry.flush(type);
    }
}
