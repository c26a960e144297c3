/*
 * Logs clears and range removals to the shared detector before they happen, as unimportant records
 * that stay out of the log.
 */
package com.uc.application.infoflow.model.util.debug;

import java.util.ArrayList;

/**
 * The article list of a channel; clearing it and removing ranges are recorded with
 * ListViewActionDetector.
 */
public final class MonitorArrayList extends ArrayList {
    @Override
    public final void clear() {
        // size() is read before super.clear(), so the record holds the count that was cleared.
        ListViewActionDetector.Holder.INSTANCE.record("list clear, size " + size(), false);
        super.clear();
    }

    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        ListViewActionDetector.Holder.INSTANCE.record("list removeRange " + fromIndex + "-" + toIndex, false);
        super.removeRange(fromIndex, toIndex);
    }
}
