/*
 * Maps an AudioTrackBean to the audio_track_list table. Besides twenty-two base columns,
 * getExtraProperties reports an ext_data column whose value is a JSON object holding the brand
 * icon and brand name. buildExtData creates that object on read, and writeProperty parses it. The
 * inherited extString4 column carries the bean's cutPoints. readProperty and writeProperty match
 * columns by reference.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioTrackTable extends DbEntity {
    /**
     * parent_id and id are both created with true as the second DbColumn argument, unlike
     * AudioTable where only id is.
     */
    public static DbColumn parentId = new DbColumn(String.class, true, "parent_id");
    public static DbColumn trackId = new DbColumn(String.class, true, "id");
    public static DbColumn trackTitle = new DbColumn(String.class, false, "track_title");
    public static DbColumn coverUrl = new DbColumn(String.class, false, "cover_url");
    public static DbColumn trackIntro = new DbColumn(String.class, false, "track_intro");
    public static DbColumn duration = new DbColumn(Long.class, false, "duration");
    public static DbColumn createdAt = new DbColumn(String.class, false, "created_at");
    public static DbColumn updatedAt = new DbColumn(String.class, false, "updated_at");
    public static DbColumn playCount = new DbColumn(Integer.class, false, "play_count");
    public static DbColumn favoriteCount = new DbColumn(Integer.class, false, "favorite_count");
    public static DbColumn pos = new DbColumn(Long.class, false, "pos");
    public static DbColumn strPos = new DbColumn(Long.class, false, "str_pos");
    public static DbColumn playSize = new DbColumn(Integer.class, false, "play_size");
    public static DbColumn albumTitle = new DbColumn(String.class, false, "album_title");
    public static DbColumn trackCategory = new DbColumn(String.class, false, "track_category");
    public static DbColumn trackTags = new DbColumn(String.class, false, "track_tags");
    public static DbColumn pageUrl = new DbColumn(String.class, false, "page_url");
    public static DbColumn xssItemId = new DbColumn(String.class, false, "xss_item_id");
    public static DbColumn umsId = new DbColumn(String.class, false, "ums_id");
    public static DbColumn originPageUrl = new DbColumn(String.class, false, "origin_page_url");
    public static DbColumn orderNum = new DbColumn(Integer.class, false, "order_num");
    public static DbColumn publishAt = new DbColumn(Integer.class, false, "publish_at");
    /**
     * Kept out of the base column list and reported only through getExtraProperties.
     */
    public static DbColumn extData = new DbColumn(String.class, false, "ext_data");
    private static DbColumn[] extDataColumns;
    private static DbColumn[] columns;

    public AudioTrackTable() {
        super(13);
    }

    @Override
    public final String getTableName() {
        return "audio_track_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    /**
     * Returns the one-element array holding extData, so ext_data is reported separately from the
     * base columns.
     */
    @Override
    public final DbColumn[] getExtraProperties() {
        return extDataColumns;
    }

    @Override
    public final Object createEntity() {
        return new AudioTrackBean();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        // This is the result for any column not matched below, so unknown columns read as null.
        Object value = null;
        AudioTrackBean audioTrackBean = (AudioTrackBean) entity;
        // Columns are compared by identity, so only the static instances declared here and the
        // inherited extString4 are recognized.
        if (dbColumn == parentId) {
            return audioTrackBean.getAlbumId();
        }
        if (dbColumn == trackId) {
            return audioTrackBean.getId();
        }
        if (dbColumn == trackTitle) {
            return audioTrackBean.getTitle();
        }
        if (dbColumn == trackIntro) {
            return audioTrackBean.getIntro();
        }
        if (dbColumn == createdAt) {
            return audioTrackBean.getCreated_at();
        }
        if (dbColumn == updatedAt) {
            return audioTrackBean.getUpdatedAt();
        }
        if (dbColumn == pageUrl) {
            return audioTrackBean.getPageUrl();
        }
        if (dbColumn == playCount) {
            return Integer.valueOf(audioTrackBean.playCount);
        }
        if (dbColumn == pos) {
            return Long.valueOf(audioTrackBean.getPos());
        }
        if (dbColumn == duration) {
            return Long.valueOf(audioTrackBean.duration);
        }
        if (dbColumn == strPos) {
            return Long.valueOf(audioTrackBean.strPos);
        }
        if (dbColumn == coverUrl) {
            return audioTrackBean.getCoverUrl();
        }
        if (dbColumn == favoriteCount) {
            return Integer.valueOf(audioTrackBean.favoriteCount);
        }
        if (dbColumn == playSize) {
            return Integer.valueOf(audioTrackBean.playSize);
        }
        if (dbColumn == albumTitle) {
            return audioTrackBean.albumTitle;
        }
        if (dbColumn == trackCategory) {
            return audioTrackBean.trackCategory;
        }
        if (dbColumn == trackTags) {
            return audioTrackBean.trackTags;
        }
        if (dbColumn == pageUrl) {
            return audioTrackBean.getPageUrl();
        }
        if (dbColumn == xssItemId) {
            return audioTrackBean.xssItemId;
        }
        if (dbColumn == umsId) {
            return audioTrackBean.umsId;
        }
        if (dbColumn == originPageUrl) {
            return audioTrackBean.originPageUrl;
        }
        if (dbColumn == orderNum) {
            return Integer.valueOf(audioTrackBean.sortOrder);
        }
        if (dbColumn == publishAt) {
            return null;
        }
        // extString4 is inherited rather than declared here and appears in neither column array.
        // It holds the bean's cutPoints string.
        if (dbColumn == extString4) {
            return audioTrackBean.cutPoints;
        }
        if (dbColumn != extData) {
            return value;
        }
        // ext_data is rebuilt from brandIcon and brandName on every read rather than copied from a
        // stored string.
        return buildExtData(audioTrackBean);
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        AudioTrackBean audioTrackBean = (AudioTrackBean) entity;
        // Null values are skipped, so a null ext_data leaves brandIcon and brandName untouched.
        if (value != null) {
            if (dbColumn == parentId) {
                audioTrackBean.setAlbumId((String) value);
            } else if (dbColumn == trackId) {
                audioTrackBean.setId((String) value);
            } else if (dbColumn == trackTitle) {
                audioTrackBean.setTitle((String) value);
            } else if (dbColumn == trackIntro) {
                audioTrackBean.setIntro((String) value);
            } else if (dbColumn == createdAt) {
                audioTrackBean.setCreated_at((String) value);
            } else if (dbColumn == updatedAt) {
                audioTrackBean.setUpdatedAt((String) value);
            } else if (dbColumn == playCount) {
                audioTrackBean.playCount = ((Integer) value).intValue();
            } else if (dbColumn == pos) {
                // The casts require the boxed type to match the column class. pos, duration and
                // strPos expect a Long, and the counts expect an Integer.
                audioTrackBean.setPos(((Long) value).longValue());
            } else if (dbColumn == duration) {
                audioTrackBean.duration = ((Long) value).longValue();
            } else if (dbColumn == favoriteCount) {
                audioTrackBean.favoriteCount = ((Integer) value).intValue();
            } else if (dbColumn == strPos) {
                audioTrackBean.strPos = ((Long) value).longValue();
            } else if (dbColumn == coverUrl) {
                audioTrackBean.setCoverUrl((String) value);
            } else if (dbColumn == playSize) {
                audioTrackBean.playSize = ((Integer) value).intValue();
            } else if (dbColumn == albumTitle) {
                audioTrackBean.albumTitle = (String) value;
            } else if (dbColumn == trackCategory) {
                audioTrackBean.trackCategory = (String) value;
            } else if (dbColumn == trackTags) {
                audioTrackBean.trackTags = (String) value;
            } else if (dbColumn == pageUrl) {
                audioTrackBean.pageUrl = (String) value;
            } else if (dbColumn == xssItemId) {
                audioTrackBean.xssItemId = (String) value;
            } else if (dbColumn == umsId) {
                audioTrackBean.umsId = (String) value;
            } else if (dbColumn == originPageUrl) {
                audioTrackBean.originPageUrl = (String) value;
            } else if (dbColumn != orderNum) {
                if (dbColumn == extString4) {
                    audioTrackBean.cutPoints = (String) value;
                } else if (dbColumn == extData) {
                    // optString returns an empty string for a missing key. For example, stored
                    // {"brand_name":"X"} sets brandIcon to "" and brandName to "X".
                    JSONObject createJSONObject = JsonUtils.createJSONObject((String) value);
                    String optString = createJSONObject.optString("brand_icon");
                    String optString2 = createJSONObject.optString("brand_name");
                    // Both brand fields are assigned together from one parsed object, so they
                    // reflect the same stored JSON.
                    audioTrackBean.brandIcon = optString;
                    audioTrackBean.brandName = optString2;
                }
            } else {
                audioTrackBean.sortOrder = ((Integer) value).intValue();
            }
        }
    }

    // Packs the brand info into the JSON stored in the ext_data column.
    private static String buildExtData(AudioTrackBean audioTrackBean) {
        JSONObject jSONObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing null. So a bean
            // without a brandIcon yields only brand_name, which reads back with brandIcon as an
            // empty string.
            jSONObject.put("brand_icon", audioTrackBean.brandIcon);
            jSONObject.put("brand_name", audioTrackBean.brandName);
        } catch (JSONException e) {
        }
        // Any JSONException is swallowed, and the object built so far is still serialized. With
        // both fields null, the result is {}.
        return jSONObject.toString();
    }

    static {
        // The local array variable is reused. extDataColumns keeps the one-element array, and the
        // reassignment below builds a separate twenty-two-element array for columns.
        DbColumn[] dbColumnArr = new DbColumn[1];
        dbColumnArr[0] = extData;
        extDataColumns = dbColumnArr;
        dbColumnArr = new DbColumn[22];
        dbColumnArr[0] = parentId;
        dbColumnArr[1] = trackId;
        dbColumnArr[2] = orderNum;
        dbColumnArr[3] = trackTitle;
        dbColumnArr[4] = duration;
        dbColumnArr[5] = coverUrl;
        dbColumnArr[6] = trackIntro;
        dbColumnArr[7] = createdAt;
        dbColumnArr[8] = updatedAt;
        dbColumnArr[9] = pageUrl;
        dbColumnArr[10] = playCount;
        dbColumnArr[11] = pos;
        dbColumnArr[12] = strPos;
        dbColumnArr[13] = trackTags;
        dbColumnArr[14] = trackCategory;
        dbColumnArr[15] = albumTitle;
        dbColumnArr[16] = playSize;
        dbColumnArr[17] = favoriteCount;
        // The base order differs from AudioTable: parentId comes first and publishAt sits before
        // xssItemId.
        dbColumnArr[18] = publishAt;
        dbColumnArr[19] = xssItemId;
        dbColumnArr[20] = umsId;
        dbColumnArr[21] = originPageUrl;
        columns = dbColumnArr;
    }
}
