/*
 * Defines the table "audio_play_record" with the layout of AudioItemExtraInfoTable. Columns,
 * entity creation and property reads and writes are all passed to a private
 * AudioItemExtraInfoTable instance, so only the table name is its own. Any change to that table's
 * columns or beans applies here as well.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

/**
 * Play records: the position reached per played item (AudioEntity). Rows have the columns and beans of AudioItemExtraInfoTable, kept in "audio_play_record".
 */
public final class PlayRecordTable extends DbEntity {
    /**
     * Serves only as the source of columns and conversions for this table.
     */
    private final AudioItemExtraInfoTable rows = new AudioItemExtraInfoTable();

    public PlayRecordTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "audio_play_record";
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
