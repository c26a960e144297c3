/*
 * Maps AudioTrack objects to rows of the audio_last_music_info table for the DbEntity framework.
 * readProperty and writeProperty dispatch on column identity, so each column constant must stay
 * one shared instance; createEntity supplies the empty AudioTrack that writeProperty fills when
 * rows are read. Most fields have named columns, some reuse inherited generic ext columns, and
 * brand icon and brand name are packed together as JSON in ext_data.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.audios.notification.AudioTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumTable extends DbEntity {
    /**
     * parent_id holds the album id and id the track id, read and written through getAlbumId and
     * getId.
     */
    public static DbColumn parentIdColumn = new DbColumn(String.class, true, "parent_id");
    public static DbColumn idColumn = new DbColumn(String.class, true, "id");
    public static DbColumn trackTitleColumn = new DbColumn(String.class, false, "track_title");
    public static DbColumn trackIntroColumn = new DbColumn(String.class, false, "track_intro");
    public static DbColumn coverUrlColumn = new DbColumn(String.class, false, "cover_url");
    public static DbColumn lastPercentColumn = new DbColumn(Integer.class, false, "last_percent");
    public static DbColumn durationColumn = new DbColumn(Long.class, false, "duration");
    public static DbColumn parentCoverUrlColumn = new DbColumn(String.class, false, "parent_cover_url");
    public static DbColumn orderNumColumn = new DbColumn(Integer.class, false, "order_num");
    public static DbColumn pageUrlColumn = new DbColumn(String.class, false, "page_url");
    public static DbColumn umsIdColumn = new DbColumn(String.class, false, "ums_id");
    public static DbColumn articleIdColumn = new DbColumn(String.class, false, "article_id");
    /**
     * These fields are stored in the inherited generic columns extInt1, extLong3 and extString5,
     * not in columns of their own; extString4 holds the cut points.
     */
    public static DbColumn isSelectedColumn = extInt1;
    public static DbColumn posColumn = extLong3;
    public static DbColumn channelIdColumn = extString5;
    public static DbColumn extDataColumn = new DbColumn(String.class, false, "ext_data");
    private static DbColumn[] extDataColumns = new DbColumn[]{extDataColumn};
    /**
     * Holds twelve named columns; the inherited columns extString4, isSelectedColumn, posColumn
     * and channelIdColumn are not listed here, yet readProperty and writeProperty still map them.
     */
    private static DbColumn[] columns = new DbColumn[]{parentIdColumn, idColumn, trackTitleColumn, durationColumn, trackIntroColumn, lastPercentColumn, coverUrlColumn, pageUrlColumn, orderNumColumn, parentCoverUrlColumn, umsIdColumn, articleIdColumn};

    public AlbumTable() {
        super(13);
    }

    @Override
    public final Object createEntity() {
        // Each row read starts from a new AudioTrack that writeProperty then fills column by
        // column.
        return new AudioTrack();
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final DbColumn[] getExtraProperties() {
        return extDataColumns;
    }

    @Override
    public final String getTableName() {
        return "audio_last_music_info";
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        AudioTrack audioTrack = (AudioTrack) entity;
        // Columns are matched by reference in a fixed chain; track_intro carries the album title,
        // numeric fields are boxed to match the declared Integer and Long types, and any unmatched
        // column yields null.
        return dbColumn == parentIdColumn ? audioTrack.getAlbumId() : dbColumn == idColumn ? audioTrack.getId() : dbColumn == trackTitleColumn ? audioTrack.getTitle() : dbColumn == coverUrlColumn ? audioTrack.getCoverUrl() : dbColumn == lastPercentColumn ? Integer.valueOf(audioTrack.getProgress()) : dbColumn == pageUrlColumn ? audioTrack.getPageUrl() : dbColumn == durationColumn ? Long.valueOf(audioTrack.getDuration()) : dbColumn == trackIntroColumn ? audioTrack.getAlbumTitle() : dbColumn == parentCoverUrlColumn ? audioTrack.getAlbumCover() : dbColumn == umsIdColumn ? audioTrack.getUmsId() : dbColumn == articleIdColumn ? audioTrack.getArticleId() : dbColumn == extString4 ? audioTrack.getCutPoints() : dbColumn == isSelectedColumn ? Integer.valueOf(audioTrack.getIsSelectedInPlayList()) : dbColumn == posColumn ? Long.valueOf(audioTrack.getPos()) : dbColumn == channelIdColumn ? audioTrack.getChannelId() : dbColumn == extDataColumn ? toExtData(audioTrack) : null;
    }

    /**
     * Serialises brand icon and brand name into the ext_data JSON; JSONObject.put with a null
     * value removes the key, so a missing brand is stored as an absent key.
     */
    private static String toExtData(AudioTrack audioTrack) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("brand_icon", audioTrack.getBrandIcon());
            jSONObject.put("brand_name", audioTrack.getBrandName());
        } catch (JSONException e) {
        }
        return jSONObject.toString();
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        AudioTrack audioTrack = (AudioTrack) entity;
        // A null value is skipped, so the entity keeps whatever that field held before.
        if (value != null) {
            if (dbColumn == parentIdColumn) {
                audioTrack.setAlbumId((String) value);
            } else if (dbColumn == idColumn) {
                audioTrack.setId((String) value);
            } else if (dbColumn == trackTitleColumn) {
                audioTrack.setTitle((String) value);
            } else if (dbColumn == coverUrlColumn) {
                audioTrack.setCoverUrl((String) value);
            } else if (dbColumn == lastPercentColumn) {
                // The casts require stored values to match the column declarations: Integer for
                // last_percent and the selected flag, Long for duration and position; any other
                // type throws ClassCastException.
                audioTrack.setProgress(((Integer) value).intValue());
            } else if (dbColumn == pageUrlColumn) {
                audioTrack.setPageUrl((String) value);
            } else if (dbColumn == durationColumn) {
                audioTrack.setDuration(((Long) value).longValue());
            } else if (dbColumn == trackIntroColumn) {
                audioTrack.setAlbumTitle((String) value);
            } else if (dbColumn == parentCoverUrlColumn) {
                audioTrack.setAlbumCover((String) value);
            } else if (dbColumn == umsIdColumn) {
                audioTrack.setUmsId((String) value);
            } else if (dbColumn == articleIdColumn) {
                audioTrack.setArticleId((String) value);
            } else if (dbColumn == extString4) {
                audioTrack.setCutPoints((String) value);
            } else if (dbColumn == isSelectedColumn) {
                audioTrack.setIsSelectedInPlayList(((Integer) value).intValue());
            } else if (dbColumn == posColumn) {
                audioTrack.setPos(((Long) value).longValue());
            } else if (dbColumn == channelIdColumn) {
                audioTrack.setChannelId((String) value);
            } else if (dbColumn == extDataColumn) {
                // optString does not throw for a missing key, so ext_data without a brand entry
                // still sets both brand fields on the track.
                JSONObject createJSONObject = JsonUtils.createJSONObject((String) value);
                String brandIcon = createJSONObject.optString("brand_icon");
                String optString = createJSONObject.optString("brand_name");
                audioTrack.setBrandIcon(brandIcon);
                audioTrack.setBrandName(optString);
            }
        }
    }
}
