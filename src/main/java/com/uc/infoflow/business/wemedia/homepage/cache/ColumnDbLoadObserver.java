/*
 * Handles the stored-article query for one account's column: a null or empty result starts a
 * first-page network load, while rows that are found seed the column cache, are announced, and are
 * followed by a first-page network load.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.wemedia.bean.IdPair;

import java.util.List;

public final class ColumnDbLoadObserver implements DaoObserver
{
    final ColumnListModel columnListModel;
    final String wmId;
    final String columnName;
    
    public ColumnDbLoadObserver(final ColumnListModel columnListModel, final String wmId, final String columnName) {
        this.columnListModel = columnListModel;
        this.wmId = wmId;
        this.columnName = columnName;
    }
    
    @Override
    public final void onResult(final Object o) {
        final List list = (List)o;
        if (list == null || list.isEmpty()) {
            this.columnListModel.loadColumn(this.wmId, this.columnName, true);
            return;
        }
        // When the cache already holds articles for this pair, the stored rows are dropped.
        if (!this.columnListModel.hasColumnCache(this.wmId, this.columnName)) {
            final IdPair key = IdPair.of(this.wmId, this.columnName);
            this.columnListModel.getColumnList(key).addAll(list);
            this.columnListModel.notifyLoadState(this.wmId, this.columnName, true);
            this.columnListModel.loadColumn(this.wmId, this.columnName, true);
        }
    }
}
