// Stand-in for the statistics SDK (com.wa.base.wa): hands the kept events on, here to the log.
package com.wa.base.wa;

public final class WaStatsUploader {
    private WaStatsUploader() {
    }

    public static int upload(int type) {
        return WaEntry.flush(type);
    }
}
