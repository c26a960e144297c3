/*
 * Maps Audio beans to rows of the audio_album_item_list table and back for the BaseTable
 * framework. getColumns gives the fourteen plain columns and getExtColumns the single extData
 * column. getValue reads one bean field for a column, and setValue writes a stored value back into
 * a bean that newBean created. Columns are matched by object identity, booleans are stored as
 * Integer 1 or 0, and the two brand fields travel together as one JSON string in ext_data.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.framework.database.BaseTable;
import com.uc.framework.database.Column;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumItemTable extends BaseTable {

    /**
     * parentId and id are the only columns built with true as the second argument; every other
     * column passes false.
     */
    public static Column parentId = new Column(String.class, true, "parent_id");
    public static Column id = new Column(String.class, true, "id");
    public static Column albumTitle = new Column(String.class, false, "album_title");
    public static Column coverUrl = new Column(String.class, false, "cover_url");
    public static Column albumIntro = new Column(String.class, false, "album_intro");
    public static Column createdAt = new Column(String.class, false, "created_at");
    public static Column updatedAt = new Column(String.class, false, "updated_at");
    public static Column playCount = new Column(Integer.class, false, "play_count");
    public static Column favoriteCount = new Column(Integer.class, false, "favorite_count");
    public static Column pos = new Column(Long.class, false, "pos");
    public static Column albumTags = new Column(String.class, false, "album_tags");
    public static Column albumCategory = new Column(String.class, false, "album_category");
    /**
     * Holds the finished flag as Integer 1 or 0: getValue writes 1 for true, and setValue treats
     * any value other than 1 as false.
     */
    public static Column isFinish = new Column(Integer.class, false, "is_finish");
    public static Column trackCount = new Column(Long.class, false, "track_count");
    /**
     * isPaid is the inherited flagColumn object rather than a new Column, so the identity checks
     * in getValue and setValue match whichever column object the base holds there.
     */
    public static Column isPaid = flagColumn;
    public static Column extData = new Column(String.class, false, "ext_data");
    /**
     * extData is the only extension column; it is kept apart from the plain columns below.
     */
    private static Column[] extColumns = {extData};
    /**
     * Fourteen entries; neither isPaid nor extData is in this array.
     */
    private static Column[] columns = {parentId, id, albumTitle, coverUrl, albumIntro, createdAt, updatedAt, playCount, favoriteCount, pos, albumTags, albumCategory, isFinish, trackCount};

    public AlbumItemTable() {
        super(13);
    }

    @Override
    public final String getTableName() {
        return "audio_album_item_list";
    }

    @Override
    public final Column[] getColumns() {
        return columns;
    }

    @Override
    public final Column[] getExtColumns() {
        return extColumns;
    }

    @Override
    public final Object getValue(Object bean, Column column) {
        Audio audio = (Audio) bean;
        // Each branch compares the column with ==, so a Column built elsewhere with the same name
        // matches nothing and yields null. Numbers are boxed to the column's declared type,
        // favoriteCount reads the follow count, and isFinish and isPaid become Integer 1 or 0.
        // extData is rebuilt as a new JSON string on every call.
        return column == parentId ? audio.getParentId() : column == id ? audio.getId() : column == albumTitle ? audio.getTitle() : column == coverUrl ? audio.getCoverUrl() : column == albumIntro ? audio.getIntro() : column == createdAt ? audio.getCreated_at() : column == updatedAt ? audio.getUpdatedAt() : column == playCount ? Integer.valueOf(audio.getPlayCount()) : column == favoriteCount ? Integer.valueOf(audio.getFollowCount()) : column == pos ? Long.valueOf(audio.getPos()) : column == albumTags ? audio.getTags() : column == albumCategory ? audio.getCategory() : column == isFinish ? Integer.valueOf(audio.isFinished() ? 1 : 0) : column == trackCount ? Long.valueOf(audio.getTrackCount()) : column == isPaid ? Integer.valueOf(audio.isPaid() ? 1 : 0) : column == extData ? buildExtData(audio) : null;
    }

    @Override
    public final void setValue(Object bean, Column column, Object value) {
        // z starts true, and each call runs only one branch, so the isFinish and isPaid branches
        // can share it. A value of 1 keeps true; any other value, such as 0 or 2, turns it false.
        boolean z = true;
        Audio audio = (Audio) bean;
        // A null value leaves the bean field as newBean created it, because no setter is called.
        if (value != null) {
            // Each cast expects the type the column declares (String, Integer or Long). A value of
            // any other type throws ClassCastException.
            if (column == parentId) {
                audio.setParentId((String) value);
            } else if (column == id) {
                audio.setId((String) value);
            } else if (column == albumTitle) {
                audio.setTitle((String) value);
            } else if (column == coverUrl) {
                audio.setCoverUrl((String) value);
            } else if (column == albumIntro) {
                audio.setIntro((String) value);
            } else if (column == createdAt) {
                audio.setCreated_at((String) value);
            } else if (column == updatedAt) {
                audio.setUpdatedAt((String) value);
            } else if (column == playCount) {
                audio.setPlayCount((Integer) value);
            } else if (column == favoriteCount) {
                audio.setFollowCount((Integer) value);
            } else if (column == pos) {
                audio.setPos((Long) value);
            } else if (column == albumTags) {
                audio.setTags((String) value);
            } else if (column == albumCategory) {
                audio.setCategory((String) value);
            } else if (column == isFinish) {
                if (((Integer) value).intValue() != 1) {
                    z = false;
                }
                audio.setFinished(z);
            } else if (column == trackCount) {
                audio.setTrackCount((Long) value);
            } else if (column == isPaid) {
                if (((Integer) value).intValue() != 1) {
                    z = false;
                }
                audio.setPaid(z);
            } else if (column == extData) {
                JSONObject dataJson = JsonUtils.createJSONObject((String) value);
                // optString returns an empty string for a missing key. Because buildExtData drops
                // null fields, a bean saved with a null brandIcon reads back with "" rather than
                // null.
                String icon = dataJson.optString("brand_icon");
                String name = dataJson.optString("brand_name");
                audio.brandIcon = icon;
                audio.brandName = name;
            }
        }
    }

    @Override
    public final Object newBean() {
        // Gives setValue a fresh Audio to fill. Any column whose value is null keeps Audio's
        // default.
        return new Audio();
    }

    // Packs the brand fields into the JSON stored in the ext_data column
    private static String buildExtData(Audio audio) {
        // JSONObject.put with a null value removes the key, so a missing brand is stored as {} or
        // as a one-key object rather than as a null entry.
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("brand_icon", audio.brandIcon);
            extJson.put("brand_name", audio.brandName);
        } catch (JSONException e) {
        }
        // If put throws, the exception is dropped and the keys already added are still returned.
        // For example, icon "a.png" and name "News" give an object with brand_icon "a.png" and
        // brand_name "News".
        return extJson.toString();
    }
}
