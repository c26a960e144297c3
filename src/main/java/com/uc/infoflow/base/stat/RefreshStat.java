/*
 * One shared holder, made the first time Holder is used, whose pendingTask field callers set and
 * clear; the class takes no lock itself.
 */
package com.uc.infoflow.base.stat;

/**
 * The refresh stat of the feed: the stat task a refresh scheduled and that has not run yet (a new
 * refresh cancels it, so it never reports against the wrong refresh).
 */
public final class RefreshStat {
    /** The scheduled stat task of the last refresh, or null. */
    public Runnable pendingTask;

    public static final class Holder {
        private static final RefreshStat INSTANCE = new RefreshStat();

        public static RefreshStat getInstance() {
            return INSTANCE;
        }
    }
}
