/*
 * Defines the table "audio_subscribe_pending_list" with the layout of AudioSubscribeTable. Every
 * column list and every bean conversion is passed to a private AudioSubscribeTable instance, so
 * the table name is the only thing that differs. A change to AudioSubscribeTable's columns or
 * beans changes this table the same way.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

/**
 * Subscribed albums fetched from the server that are not yet in the subscription list (AlbumDetail). Rows have the columns and beans of AudioSubscribeTable, kept in "audio_subscribe_pending_list".
 */
public final class PendingAlbumTable extends DbEntity {
    /**
     * Used only to borrow columns and conversions; no rows are written through this instance here.
     */
    private final AudioSubscribeTable rows = new AudioSubscribeTable();

    public PendingAlbumTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "audio_subscribe_pending_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return this.rows.getBaseProperties();
    }

    @Override
    public final DbColumn[] getExtraProperties() {
        return this.rows.getExtraProperties();
    }

    @Override
    public final Object createEntity() {
        return this.rows.createEntity();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn column) {
        return this.rows.readProperty(entity, column);
    }

    @Override
    public final void writeProperty(Object entity, DbColumn column, Object value) {
        this.rows.writeProperty(entity, column, value);
    }
}
