/*
 * Maps the id and progress of an AudioEntity to the two columns of the audio_item_extra_info
 * table, so the database layer can create entities and read or write each column.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.audios.model.network.bean.AudioEntity;

public final class AudioItemExtraInfoTable extends DbEntity {
    public static DbColumn id = new DbColumn(String.class, true, "id");
    public static DbColumn progress = new DbColumn(Integer.class, true, "progress");
    private static DbColumn[] columns;

    public AudioItemExtraInfoTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "audio_item_extra_info";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new AudioEntity();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        AudioEntity audioEntity = (AudioEntity) entity;
        // Columns are matched by reference, so only these two static DbColumn objects are
        // recognized and any other column reads as null.
        if (dbColumn == id) {
            return audioEntity.id;
        }
        if (dbColumn != progress) {
            return null;
        }
        return Integer.valueOf(audioEntity.progress);
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        AudioEntity audioEntity = (AudioEntity) entity;
        // A null stored value is skipped and leaves the field as createEntity made it. progress
        // must arrive as an Integer or the cast throws.
        if (value != null) {
            if (dbColumn == id) {
                audioEntity.id = (String) value;
            } else if (dbColumn == progress) {
                audioEntity.progress = ((Integer) value).intValue();
            }
        }
    }

    static {
        // This static block runs after the field initializers above, so id and progress are
        // already set when they are copied into the array.
        DbColumn[] dbColumnArr = new DbColumn[2];
        dbColumnArr[0] = id;
        dbColumnArr[1] = progress;
        columns = dbColumnArr;
    }
}
