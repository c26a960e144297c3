/*
 * Maps SubscribeItem objects to rows of the subscribe table for the database framework. It
 * declares six columns, with only id having the second constructor flag set true, but it reads and
 * writes only id and subscribe time. The other four columns read as null and ignore written
 * values. createEntity supplies blank items for the framework to fill through writeProperty.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

public final class SubscribeDao extends DbEntity {
    public static DbColumn idColumn = new DbColumn(Long.class, true, "id");
    public static DbColumn subscribeTimeColumn = new DbColumn(Long.class, false, "subscribe_time");
    public static DbColumn lastUpTrackIdColumn = new DbColumn(Long.class, false, "last_up_track_id");
    public static DbColumn lastUpTrackTitleColumn = new DbColumn(String.class, false, "last_up_track_title");
    public static DbColumn lastUpTrackCoverPathColumn = new DbColumn(String.class, false, "last_up_track_cover_path");
    public static DbColumn lastUpTrackAtColumn = new DbColumn(Long.class, false, "last_up_track_at");
    private static DbColumn[] columns = {idColumn, subscribeTimeColumn, lastUpTrackIdColumn, lastUpTrackTitleColumn, lastUpTrackCoverPathColumn, lastUpTrackAtColumn};

    @Override
    public final Object readProperty(Object entity, DbColumn column) {
        SubscribeItem subscribeItem = (SubscribeItem) entity;
        // Columns are compared by reference, so only these static instances match. Any other
        // column, for example lastUpTrackTitleColumn, returns null.
        if (column != idColumn) {
            if (column == subscribeTimeColumn) {
                return Long.valueOf(subscribeItem.subscribeTime);
            }
            return null;
        }
        return Long.valueOf(subscribeItem.id);
    }

    @Override
    public final void writeProperty(Object entity, DbColumn column, Object value) {
        SubscribeItem subscribeItem = (SubscribeItem) entity;
        // A null value leaves the field unchanged, which for a fresh item from createEntity is 0.
        if (value != null) {
            if (column == idColumn) {
                // The value is cast to Long, matching the Long type that both handled columns
                // declare.
                subscribeItem.id = ((Long) value).longValue();
            } else if (column == subscribeTimeColumn) {
                subscribeItem.subscribeTime = ((Long) value).longValue();
            }
        }
    }

    @Override
    public final Object createEntity() {
        return new SubscribeItem();
    }

    public SubscribeDao() {
        super(11);
    }

    @Override
    public final String getTableName() {
        return "xmly_subscribe_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }
}
