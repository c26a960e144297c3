/*
 * Carries a load-state notice for one account's column, adding the column name to the account id,
 * initial-load flag and loadMoreState passed up to LoadNotifyItem.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class ColumnStateItem extends LoadNotifyItem
{
    public String columnName;
    
    /**
     * Sends loadMoreState 0.
     */
    public ColumnStateItem(final String wmId, final String columnName, final boolean initLoad, final NotifyItem.State state) {
        this(wmId, columnName, initLoad, 0, state);
    }
    
    public ColumnStateItem(final String wmId, final String columnName, final boolean initLoad, final int loadMoreState, final NotifyItem.State state) {
        super(wmId, initLoad, loadMoreState, state);
        this.columnName = columnName;
    }
}
