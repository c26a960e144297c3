/*
 * Holds one saved search keyword, the unit stored in every history list.
 */
package com.uc.infoflow.business.search.history;

public final class HistoryItem {
    String keyword;

    public HistoryItem(String keyword) {
        this.keyword = keyword;
    }
}
