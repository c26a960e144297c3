/*
 * Defines the table "audio_play_list" with the layout of AlbumTable. Columns, entity creation and
 * property access are passed to a private AlbumTable instance, and only the table name and the
 * value given to super differ. Changing AlbumTable's columns or beans changes this table too.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

/**
 * The tracks of the current play list (AudioTrack), in play order. Rows have the columns and beans of AlbumTable, kept in "audio_play_list".
 */
public final class PlaylistTable extends DbEntity {
    /**
     * Kept only to borrow the columns and conversions of AlbumTable.
     */
    private final AlbumTable rows = new AlbumTable();

    public PlaylistTable() {
        super(13);
    }

    @Override
    public final String getTableName() {
        return "audio_play_list";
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
