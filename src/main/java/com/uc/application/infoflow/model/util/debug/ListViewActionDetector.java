/*
 * Records go in through record from any thread and come out oldest first through dump. Both
 * methods lock the detector, so a dump never sees a half-trimmed list.
 */
package com.uc.application.infoflow.model.util.debug;

import android.util.Log;

import java.util.LinkedList;

/**
 * Keeps the last actions done on the feed list and its data, to tell what happened before a list
 * went wrong. An action marked important is also written to the log.
 */
public final class ListViewActionDetector {
    private static final String TAG = "ListViewAction";
    private static final int MAX_RECORDS = 50;
    private final LinkedList records = new LinkedList();

    public static final class Holder {
        /**
         * Created when Holder is first used, not when the detector class loads.
         */
        public static final ListViewActionDetector INSTANCE = new ListViewActionDetector();
    }

    private ListViewActionDetector() {
    }

    public final synchronized void record(String action, boolean important) {
        this.records.addLast(System.currentTimeMillis() + " " + action);
        // At most 50 records stay: the 51st pushes out the oldest.
        if (this.records.size() > MAX_RECORDS) {
            this.records.removeFirst();
        }
        if (important) {
            Log.i(TAG, action);
        }
    }

    public final synchronized String dump() {
        StringBuilder builder = new StringBuilder();
        for (Object record : this.records) {
            builder.append(record).append('\n');
        }
        return builder.toString();
    }
}
