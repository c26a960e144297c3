/*
 * Carries the entry operation, follow flag, source and type that WeMediaStats attaches to home
 * events. -1 marks an unset int.
 */
package com.uc.infoflow.business.wemedia.stats;

public final class EntryInfo {
    public String source;
    public int type = -1;
    public boolean follow;
    public int enterOp = -1;

    public EntryInfo() {
    }
    public EntryInfo(int enterOp, boolean follow, String source) {
        this.enterOp = enterOp;
        this.source = source;
        this.follow = follow;
    }
}
